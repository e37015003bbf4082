/*
 * Inflates a live TV tile and binds its six child views through a chain of nested null checks.
 * Before each check, a mutable id records which view is being looked up. When any lookup returns
 * null, control drops out of every level of nesting to a single throw that names that id. The tile
 * is not attached to parent; the caller adds it.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.view_holder_live_tv, a live TV tile built by ItemViewHolderFactory
 * type 1.
 */
class ViewHolderSectionBinding(
    val rootView: View,
    val cvLogo: MaterialCardView,
    val ivLive: AppCompatImageView,
    val ivLiveChannelLogo: AppCompatImageView,
    val tvLiveChannelName: AppCompatTextView,
    val tvLiveTitle: AppCompatTextView,
    val tvStatusLive: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the tile unattached; a missing view throws with its resource name. */
        @JvmStatic
        fun inflateLiveTv(inflater: LayoutInflater, parent: ViewGroup?): ViewHolderSectionBinding {
            // parent supplies layout parameters for the root, while attachToRoot false leaves
            // adding the view to the caller.
            val view = inflater.inflate(R.layout.view_holder_live_tv, parent, false)
            // id is reassigned before every lookup. If cvLogo exists but ivLive does not, id holds
            // R.id.ivLive when control reaches the throw, so the message names ivLive.
            var id = R.id.cvLogo
            val cvLogo = ViewBindings.findChildViewById<MaterialCardView>(view, id)
            if (cvLogo != null) {
                id = R.id.ivLive
                val ivLive = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (ivLive != null) {
                    id = R.id.ivLiveChannelLogo
                    val ivLiveChannelLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivLiveChannelLogo != null) {
                        id = R.id.tvLiveChannelName
                        val tvLiveChannelName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvLiveChannelName != null) {
                            id = R.id.tvLiveTitle
                            val tvLiveTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvLiveTitle != null) {
                                // The resource id is tv_status_live, stored in the tvStatusLive
                                // property.
                                id = R.id.tv_status_live
                                val tvStatusLive = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvStatusLive != null) {
                                    return ViewHolderSectionBinding(
                                        view, cvLogo, ivLive, ivLiveChannelLogo,
                                        tvLiveChannelName, tvLiveTitle, tvStatusLive
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; the success path returns from inside
            // the innermost check before this point.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
