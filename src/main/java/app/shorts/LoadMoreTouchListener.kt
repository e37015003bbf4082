/*
 * Turns an upward drag on a shorts list into an end-of-list trigger for whichever screen hosts it,
 * chosen by kind. Each event is checked against the host's adapter and current position. The
 * gesture's start y and an armed flag are stored on the host, not here, so the host's own code
 * shares that state. A DOWN records the start y, a MOVE arms the flag once the upward distance
 * passes the host's threshold, and an UP on the last item sets the host's end flag and calls its
 * update method. Every branch returns false, so the RecyclerView keeps handling the scroll itself.
 */
package app.shorts

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/**
 * Watches for an upward drag past the host's threshold while the last item is shown
 * and then triggers the host's end-of-list action. Never consumes the touch.
 */
class LoadMoreTouchListener(private val activity: BaseActivity, private val kind: Int) : RecyclerView.OnItemTouchListener {
    /**
     * Runs for every event the RecyclerView sees before it scrolls. The work is all side effects
     * on the host's fields, and the Boolean result is constant. Because interception never starts,
     * RecyclerView keeps sending later events of the same gesture here, which is what lets MOVE
     * and UP reach the state machine.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        // Kind picks the concrete activity: 0 ShortsActivity, 1 ShortsCategoryDetailsActivity, 2
        // ShortDetailsActivity, 3 ShortEpisodesActivity, 4 ShortsPartnerActivity, 5
        // ShortSearchedActivity, and any other value ShortsWatchListActivity. Kind must match the
        // activity's real type, or the unchecked cast throws ClassCastException.
        when (kind) {
            0 -> {
                val host = activity as ShortsActivity
                // The last-item test is redone on every event, so it follows the host's current
                // position mid-gesture. The isNotEmpty guard matters: with no items, size - 1 is
                // -1, which must not match a position.
                val isNearEnd = host.getShortsAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getShortsAdapter().items.size - 1
                // Tracking happens only while the host allows advancing and the last item is
                // showing. Otherwise the else branch below clears any half-finished gesture.
                if (host.autoAdvance && isNearEnd) {
                    when (event.actionMasked) {
                        // A new gesture stores its start y and disarms the flag, so a drag left
                        // over from an earlier touch cannot fire on this one.
                        MotionEvent.ACTION_DOWN -> { host.savedProgress = event.y; host.wasImmersive = false }
                        MotionEvent.ACTION_MOVE -> {
                            // Screen y grows downward, so start minus current is positive for an
                            // upward drag. Example: DOWN at y=900 with a threshold of 120, then
                            // MOVE to y=760 gives 140 > 120 and arms the flag. A MOVE back down
                            // never disarms it, because the flag is only set here and only cleared
                            // by DOWN, UP or CANCEL.
                            if (!host.wasImmersive && (host.savedProgress - event.y) > host.shortsBinding.value) {
                                host.wasImmersive = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // The conditions are re-checked at release, so the trigger fires only
                            // if the flag is armed, advancing is still enabled and the last item
                            // is still current. A finger that armed the flag and then landed on
                            // another position does nothing.
                            if (host.wasImmersive && host.autoAdvance && host.getShortsAdapter().items.isNotEmpty() && host.currentPosition == host.getShortsAdapter().items.size - 1) {
                                host.isLastItem = true; host.updateLoopState()
                            }
                            // Clearing after every release, fired or not, keeps the next gesture
                            // from inheriting a start y or an armed flag.
                            host.savedProgress = 0f; host.wasImmersive = false
                        }
                        // A cancelled gesture, such as a parent taking over the touch, discards
                        // the drag without firing.
                        MotionEvent.ACTION_CANCEL -> { host.savedProgress = 0f; host.wasImmersive = false }
                    }
                } else {
                    // Outside the last item, DOWN, UP and CANCEL all reset the state. MOVE is
                    // ignored, so nothing can arm while the host is not at the end.
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.savedProgress = 0f; host.wasImmersive = false
                    }
                }
                // Returning false leaves the touch with the RecyclerView and its scrolling.
                return false
            }
            1 -> {
                val host = activity as ShortsCategoryDetailsActivity
                val isNearEnd = host.getShortsAdapter().items.isNotEmpty() &&
                        host.currentIndex == host.getShortsAdapter().items.size - 1
                if (host.autoAdvance && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.dragOffset = event.y; host.pageScrolling = false }
                        MotionEvent.ACTION_MOVE -> {
                            // This host's threshold is cast to Int before the comparison. That
                            // cast throws ClassCastException if the value is not an Int at
                            // runtime.
                            if (!host.pageScrolling && (host.dragOffset - event.y) > host.categoryLazy as Int) {
                                host.pageScrolling = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.pageScrolling && host.autoAdvance && host.getShortsAdapter().items.isNotEmpty() && host.currentIndex == host.getShortsAdapter().items.size - 1) {
                                // Here the end flag is atEnd and the follow-up call is
                                // updateAdapterHighlight. The DOWN/MOVE/UP/CANCEL sequence is the
                                // same as in kind 0.
                                host.atEnd = true; host.updateAdapterHighlight()
                            }
                            host.dragOffset = 0f; host.pageScrolling = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.dragOffset = 0f; host.pageScrolling = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.dragOffset = 0f; host.pageScrolling = false
                    }
                }
                return false
            }
            2 -> {
                val host = activity as ShortDetailsActivity
                val isNearEnd = host.getPagerAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getPagerAdapter().items.size - 1
                if (host.autoAdvanceEnabled && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.savedVolume = event.y; host.hasActivePlayer = false }
                        MotionEvent.ACTION_MOVE -> {
                            if (!host.hasActivePlayer && (host.savedVolume - event.y) > host.overlayController.value) {
                                host.hasActivePlayer = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.hasActivePlayer && host.autoAdvanceEnabled && host.getPagerAdapter().items.isNotEmpty() && host.currentPosition == host.getPagerAdapter().items.size - 1) {
                                // Same flow as kind 0 on ShortDetailsActivity's pager adapter.
                                // Start y is kept in savedVolume and the armed flag in
                                // hasActivePlayer.
                                host.isAtEnd = true; host.updateLoopState()
                            }
                            host.savedVolume = 0f; host.hasActivePlayer = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.savedVolume = 0f; host.hasActivePlayer = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.savedVolume = 0f; host.hasActivePlayer = false
                    }
                }
                return false
            }
            3 -> {
                val host = activity as ShortEpisodesActivity
                val isNearEnd = host.getEpisodesAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getEpisodesAdapter().items.size - 1
                // This host gates on hasMoreEpisodes rather than an auto-advance flag. The drag is
                // tracked only while that is true and the last episode is current.
                if (host.hasMoreEpisodes && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.playbackSpeed = event.y; host.wasPlaying = false }
                        MotionEvent.ACTION_MOVE -> {
                            if (!host.wasPlaying && (host.playbackSpeed - event.y) > host.lazyLoader.value) {
                                host.wasPlaying = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.wasPlaying && host.hasMoreEpisodes && host.getEpisodesAdapter().items.isNotEmpty() && host.currentPosition == host.getEpisodesAdapter().items.size - 1) {
                                host.isAtEnd = true; host.updateHighlightedItem()
                            }
                            host.playbackSpeed = 0f; host.wasPlaying = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.playbackSpeed = 0f; host.wasPlaying = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.playbackSpeed = 0f; host.wasPlaying = false
                    }
                }
                return false
            }
            4 -> {
                val host = activity as ShortsPartnerActivity
                val isNearEnd = host.getAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getAdapter().items.size - 1
                if (host.autoPlayEnabled && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.seekProgress = event.y; host.paused = false }
                        MotionEvent.ACTION_MOVE -> {
                            // Unlike the other kinds, the threshold is the platform's scaled touch
                            // slop for this context. That is the same minimum distance in pixels
                            // that Android uses to treat a touch as a drag, so any real upward
                            // drag arms the flag here.
                            if (!host.paused && (host.seekProgress - event.y) > android.view.ViewConfiguration.get(host).scaledTouchSlop) {
                                host.paused = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.paused && host.autoPlayEnabled && host.getAdapter().items.isNotEmpty() && host.currentPosition == host.getAdapter().items.size - 1) {
                                host.atEndOfList = true; host.updateCurrentPlayingIndex()
                            }
                            host.seekProgress = 0f; host.paused = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.seekProgress = 0f; host.paused = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.seekProgress = 0f; host.paused = false
                    }
                }
                return false
            }
            5 -> {
                val host = activity as ShortSearchedActivity
                val isNearEnd = host.getPagerAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getPagerAdapter().items.size - 1
                if (host.isAutoPlayEnabled && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.dragOffset = event.y; host.hasRestoredState = false }
                        MotionEvent.ACTION_MOVE -> {
                            if (!host.hasRestoredState && (host.dragOffset - event.y) > host.loadingStateView.value) {
                                host.hasRestoredState = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.hasRestoredState && host.isAutoPlayEnabled && host.getPagerAdapter().items.isNotEmpty() && host.currentPosition == host.getPagerAdapter().items.size - 1) {
                                // On release at the end, isAtEndOfList is set before
                                // updateAutoPlay runs, so that call sees the new end state.
                                host.isAtEndOfList = true; host.updateAutoPlay()
                            }
                            host.dragOffset = 0f; host.hasRestoredState = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.dragOffset = 0f; host.hasRestoredState = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.dragOffset = 0f; host.hasRestoredState = false
                    }
                }
                return false
            }
            else -> {
                // Any kind other than 0 to 5 lands here. An unexpected kind is therefore cast to
                // ShortsWatchListActivity rather than rejected.
                val host = activity as ShortsWatchListActivity
                val isNearEnd = host.getShortsAdapter().items.isNotEmpty() &&
                        host.currentPosition == host.getShortsAdapter().items.size - 1
                if (host.isAutoPlayEnabled && isNearEnd) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { host.savedScale = event.y; host.pendingRestore = false }
                        MotionEvent.ACTION_MOVE -> {
                            if (!host.pendingRestore && (host.savedScale - event.y) > host.dimensionsProvider.value) {
                                host.pendingRestore = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (host.pendingRestore && host.isAutoPlayEnabled && host.getShortsAdapter().items.isNotEmpty() && host.currentPosition == host.getShortsAdapter().items.size - 1) {
                                host.isAtEnd = true; host.updateAutoPlayFlag()
                            }
                            host.savedScale = 0f; host.pendingRestore = false
                        }
                        MotionEvent.ACTION_CANCEL -> { host.savedScale = 0f; host.pendingRestore = false }
                    }
                } else {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        host.savedScale = 0f; host.pendingRestore = false
                    }
                }
                return false
            }
        }
    }

    /**
     * Left empty because intercept never returns true, so RecyclerView does not route a gesture
     * here.
     */
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    /**
     * Nothing to undo when a child disallows interception, since this listener never intercepts.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

}
