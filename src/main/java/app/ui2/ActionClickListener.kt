/*
 * Runs one of several click actions picked by the kind passed at construction, casting target to
 * the type that kind needs. Seven kinds finish an activity or dismiss a sheet. The rest open
 * shorts, run an ActionRunnable, move the search selection, request a one-time purchase again, or
 * act on text fields. A target that does not match its kind throws ClassCastException only when it
 * is clicked, not when the listener is built.
 */
package app.ui2

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.viewModelScope
import app.action.ActionRunnable
import app.adapter.SearchAdapter2
import app.adapter2.MultiTypeViewHolder2
import app.adapter2.SubscriptionHistoryViewHolder
import app.shorts.episodesheet.ShortEpisodesSheet
import app.ui3.RedownloadErrorSheet
import app.ui3.VpnDetectionSheet
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest
import com.lorrovia.yatha.network.response.SubscriptionHistoryOneTimePurchase
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import kotlinx.coroutines.launch

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as WebViewActivity).finish()
            1 -> with((target as View).context) {
                // The intent is built from the clicked view's own context, so the shorts screen
                // opens over whichever activity hosts that view.
                val intent = Intent((target as View).context, ShortsActivity::class.java)
                startActivity(intent)
            }
            2 -> (target as LoyaltyHistoryActivity).finish()
            3 -> (target as LoyaltyRewardActivity).finish()
            // Allowing state loss means the dismiss does not throw if the click arrives after the
            // host's state is saved.
            4 -> (target as ShortEpisodesSheet).dismissAllowingStateLoss()
            5 -> (target as PartnerSearchActivity).finish()
            6 -> (target as RedownloadErrorSheet).dialog?.dismiss()
            7 -> with(target as VpnDetectionSheet) {
                // The button is disabled first to block further taps while the sheet closes, and
                // dismissPending is set before the dismiss call.
                binding.actionButton.isEnabled = false
                dismissPending = true
                dismissAllowingStateLoss()
            }
            8 -> (target as ActionRunnable).run()
            9 -> with(target as MultiTypeViewHolder2) {
                val adapter = payload as SearchAdapter2
                // A new selection and a full list refresh happen only when a different row is
                // tapped; tapping the row already selected does nothing.
                if (adapter.selectedPosition != this@with.adapterPosition) {
                    adapter.selectedPosition = this@with.adapterPosition
                    adapter.notifyDataSetChanged()
                }
            }
            10 -> with(target as SubscriptionHistoryViewHolder) {
                val delegate = oneTimePurchaseDelegate
                // data must be non-null or this click throws, and the holder's delegate must be a
                // SubscriptionHistoryActivity.
                val vo = data!! as SubscriptionHistoryVO
                with(delegate as SubscriptionHistoryActivity) {
                    isRefreshing = true
                    val otpEligibleHistoryResponse: SubscriptionHistoryOneTimePurchase? = vo.otpEligibleHistoryResponse
                    // A request is built only when the history entry carries an eligible one-time
                    // purchase, and it sends that entry's episode and movie ids.
                    otpEligibleHistoryResponse?.let {
                        selectedIndex = it.movieId
                        selectedDateFilter = it.episodeId
                        val subscriptionViewModel = this.subscriptionViewModel
                        val body = OneTimePurchaseAgainRequest(it.episodeId, it.movieId)
                        subscriptionViewModel.viewModelScope.launch {
                            subscriptionViewModel.requestOneTimePurchaseAgain(body)
                        }
                    }
                }
            }
            11 -> with(target as yc.d_2) {
                i?.let { txt ->
                    txt.text?.clear()
                    p()
                }
            }
            12 -> (target as yc.j_2).t()
            else -> with(target as yc.t) {
                f?.run {
                    // The caret is read before the swap and restored after it, since replacing the
                    // transformation method can reset the selection; a negative value means no
                    // selection and is not restored. Each click toggles between masked and plain
                    // text.
                    val selStart = selectionEnd
                    if (transformationMethod is PasswordTransformationMethod) {
                        transformationMethod = null
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selStart >= 0) setSelection(selStart)
                    this@with.p()
                }
            }
        }
    }
}
