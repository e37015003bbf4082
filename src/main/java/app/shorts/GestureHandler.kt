/*
 * Routes gesture callbacks to one of two owners chosen by variant. With 0 the owner is a
 * ShortViewHolder whose listener gets single taps, double taps and long presses for the holder's
 * current position. With any other value the owner is a GestureCropImageView that zooms on double
 * tap and pans on scroll. Callbacks a variant does not handle fall back to the default listener
 * behaviour.
 */
package app.shorts

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.ZoomRunnable

class GestureHandler(
    private val owner: Any,
    private val variant: Int,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (variant) {
            0 -> {
                val h = owner as ShortViewHolder
                val pos = h.currentPosition()
                // A tap at NO_POSITION is dropped but still reported as consumed.
                if (pos != RecyclerView.NO_POSITION) h.listener.onSingleTap(pos)
                return true
            }

            else -> return super.onSingleTapConfirmed(e)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (variant) {
            0 -> {
                val h = owner as ShortViewHolder
                // Double taps and long presses reach the listener only while playback is PLAYABLE.
                if (h.accessState == PlaybackAvailability.PLAYABLE) {
                    val pos = h.currentPosition()
                    if (pos != RecyclerView.NO_POSITION) h.listener.onDoubleTap(pos)
                }
                return true
            }

            else -> {
                val crop = owner as GestureCropImageView
                val doubleTapTargetScale = crop.doubleTapTargetScale
                // Zoom towards the double-tap target, capped at the maximum scale
                val targetScale = if (doubleTapTargetScale > crop.maxScale) crop.maxScale else doubleTapTargetScale
                val currentScale = crop.currentScale
                // The change still to apply, e.g. target 3 and current 1.5 give 1.5; if the image
                // is already past the target the delta is negative. It is passed to ZoomRunnable
                // with the tap point.
                val deltaScale = targetScale - currentScale
                val runnable = ZoomRunnable(crop, currentScale, deltaScale, e.x, e.y)
                crop.post(runnable.also { crop.I = it })
                return super.onDoubleTap(e)
            }
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (variant) {
            0 -> {
                val h = owner as ShortViewHolder
                if (h.accessState == PlaybackAvailability.PLAYABLE) {
                    val pos = h.currentPosition()
                    if (pos != RecyclerView.NO_POSITION) h.listener.onLongPressAction(pos)
                }
            }

            else -> super.onLongPress(e)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        when (variant) {
            0 -> return true
            else -> return super.onDown(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        when (variant) {
            1 -> {
                val crop = owner as GestureCropImageView
                // GestureDetector gives distances as previous minus current position, so they are
                // negated to move the image with the finger.
                crop.d(-distanceX, -distanceY)
                return true
            }

            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }
}
