/*
 * Handles taps on a SubscriptionHistoryViewHolder row, with kind choosing the action: 0 opens the
 * purchased content, and any other value hands the subscription to the holder's ItemClickListener
 * through onToggleSubscription.
 */
package app.adapter2

import android.view.View
import app.crash.AppBridge
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.SubscriptionHistoryVO

class SubscriptionClickListener(
    val holder: SubscriptionHistoryViewHolder,
    val subscription: SubscriptionHistoryVO,
    val kind : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (holder.subscriptionHistoryDelegate as SubscriptionHistoryActivity).run {
                    subscription.otpEligibleHistoryResponse!!.let {
                        // Only the exact text "Movie" opens movie detail; every other type
                        // description goes to series detail with the movie and episode ids.
                        if (it.typeDescription == "Movie")
                            startActivity(
                                AppBridge.createMovieDetailIntent(
                                    this,
                                    it.movieId
                                )
                            )
                        else
                            startActivity(
                                MediaIntentHelper.createSeriesDetailIntent(
                                    this,
                                    it.movieId,
                                    it.episodeId,
                                    null,
                                    24
                                )
                            )
                    }
                }
            }
            else -> {
                holder.delegate.onToggleSubscription(subscription)
            }
        }
    }
}
