/*
 * One attach-state listener whose kind picks the target's type and the action to run. Kinds 0 to 3
 * and 6 to 8 wait for the view to attach, unregister themselves, then call the activity's
 * first-item start or pending-scroll method. Kinds 4 and 5 remove a global layout listener on
 * detach. Kinds 9 and 10 unregister a behavior's touch-exploration listener on detach. Any other
 * kind adds a TouchExplorationView's listener on attach and removes it on detach.
 */
package app.shorts

import android.view.View
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import layout.LayoutObserverHolder
import layout.PendingLayoutHolder
import widget.TouchExplorationView

class ViewAttachListener2(
    val target: Any,
    val kind: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            // Removing the listener before the call makes these kinds one-shot, even if the called
            // method throws.
            0 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsActivity).maybeAutoPlayFirst() }
            1 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsCategoryDetailsActivity).tryAutoStart() }
            2 -> { v.removeOnAttachStateChangeListener(this); (target as ShortDetailsActivity).autoPlayFirstItem() }
            3 -> { v.removeOnAttachStateChangeListener(this); (target as ShortEpisodesActivity).scrollToPendingEpisode() }
            6 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsPartnerActivity).autoStartFirstVideo() }
            7 -> { v.removeOnAttachStateChangeListener(this); (target as ShortSearchedActivity).scrollToFirstIfPending() }
            8 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsWatchListActivity).autoStartFirstItem() }
            // These kinds act only on detach.
            4, 5, 9, 10 -> {}
            else -> {
                val view = target as TouchExplorationView
                val manager = view.accessibilityManager
                val listener = view.touchExplorationListener
                // Registers only when the listener and the manager both exist and the view still
                // reports being attached.
                if (listener != null && manager != null && view.isAttachedToWindow) {
                    manager.addTouchExplorationStateChangeListener(listener)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0, 1, 2, 3, 6, 7, 8 -> {}
            4 -> {
                val holder = target as LayoutObserverHolder
                // A ViewTreeObserver that is no longer alive rejects listener removal, so the
                // view's current observer replaces it first.
                holder.observer?.let { obs ->
                    if (!obs.isAlive) holder.observer = v.viewTreeObserver
                    @Suppress("DEPRECATION")
                    holder.observer?.removeGlobalOnLayoutListener(holder.listener)
                }
                // Only kinds 4 and 5 unregister on detach; kinds 9, 10 and the default kind stay
                // registered through later attach cycles.
                v.removeOnAttachStateChangeListener(this)
            }
            5 -> {
                val holder = target as PendingLayoutHolder
                holder.observer?.let { obs ->
                    if (!obs.isAlive) holder.observer = v.viewTreeObserver
                    @Suppress("DEPRECATION")
                    holder.observer?.removeGlobalOnLayoutListener(holder.listener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            9 -> {
                val behavior = target as HideBottomViewOnScrollBehavior
                // Removal needs both r and g to be set. Clearing r makes a second detach a no-op.
                behavior.r?.let { listener -> behavior.g?.let { manager -> manager.removeTouchExplorationStateChangeListener(listener); behavior.r = null } }
            }
            10 -> {
                val behavior = target as HideViewOnScrollBehavior
                behavior.c?.let { listener -> behavior.b?.let { manager -> manager.removeTouchExplorationStateChangeListener(listener); behavior.c = null } }
            }
            else -> {
                val view = target as TouchExplorationView
                // The listener is kept rather than cleared, so the next attach can register it
                // again.
                view.touchExplorationListener?.let { listener -> view.accessibilityManager?.removeTouchExplorationStateChangeListener(listener) }
            }
        }
    }
}
