/*
 * Handles raw touches for three owners chosen by variant. With 0 it lets the user drag-scroll the
 * caption while its helper is enabled and disables and collapses it on a plain tap. With 1 it
 * forwards every event to the holder's gesture detector. Otherwise it records tap timing on a
 * RefreshableView without consuming the event. Caption drag state lives in the holder's
 * titleHelper, which ACTION_DOWN must reset before MOVE and UP read it.
 */
package app.shorts

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.state.AppState

internal class TouchListener(
    private val owner: Any,
    private val variant: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (variant) {
            0 -> {
                val h = owner as ShortViewHolder
                val captionView = h.titleHelper.textView
                val t = h.titleHelper
                if (!t.enabled) return false

                when (event.actionMasked) {
                    // Stops the parent from intercepting while a finger is down, and lets it
                    // intercept again on up or cancel.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE,
                        -> v.parent?.requestDisallowInterceptTouchEvent(true)

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                        -> v.parent?.requestDisallowInterceptTouchEvent(false)
                }

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        t.startY = event.y
                        t.startScroll = captionView.scrollY.toFloat()
                        t.dragging = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val delta = t.startY - event.y
                        // Scrolling starts only once the finger passes touchSlop, so small jitter
                        // still counts as a tap on UP.
                        if (!t.dragging && Math.abs(delta) > t.touchSlop) t.dragging = true
                        if (t.dragging) {
                            val raw = (t.startScroll + delta).toInt()
                            val layout = captionView.layout
                            val contentHeight = if (layout == null) 0 else {
                                layout.height + captionView.totalPaddingTop + captionView.totalPaddingBottom
                            }
                            // The limit is text height plus padding minus view height, floored at
                            // 0; e.g. 900 px of content in a 300 px view gives 600. The raw offset
                            // is clamped against it with AppState.clampIndex.
                            val maxScroll = kotlin.math.max(contentHeight - captionView.height, 0)
                            captionView.scrollTo(0, AppState.clampIndex(raw, maxScroll))
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        val wasDrag = t.dragging
                        t.dragging = false
                        // A release without a drag disables the helper and notifies the callback
                        // with false before posting the animated collapse.
                        if (!wasDrag && t.enabled) {
                            t.enabled = false
                            t.callback?.invoke(false)
                            captionView.post { t.collapse(animated = true) }
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        t.dragging = false
                    }

                    else -> return false
                }
                return true
            }

            1 -> {
                val h = owner as ShortViewHolder
                // The detector's result is ignored and the event is always reported as consumed.
                h.gestureDetector.onTouchEvent(event)
                return true
            }

            else -> {
                val holder = owner as RefreshableView
                if (event.action == MotionEvent.ACTION_UP) {
                    val currentTime = SystemClock.uptimeMillis()
                    val diff = currentTime - holder.lastTapTime
                    // A gap over 300 ms, or a negative one, clears tapPending before onTapDetected
                    // runs, so it stays true only when the previous UP was recent.
                    if (diff < 0 || diff > 300) holder.tapPending = false
                    holder.onTapDetected()
                    holder.tapPending = true
                    holder.lastTapTime = SystemClock.uptimeMillis()
                }
                // Returning false lets the view's own touch handling run as well.
                return false
            }
        }
    }
}
