/*
 * Routes clicks from a short's views to the holder's listener, with the integer variant fixed at
 * construction choosing which callback fires.
 */
package app.shorts

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ClickActionListener(
    private val owner: ShortViewHolder,
    private val variant: Int,
) : View.OnClickListener {
    /**
     * Each position-based branch first reads the holder's current adapter position and does
     * nothing when it is RecyclerView.NO_POSITION, which happens when the holder is not bound to
     * an adapter item, so no callback receives an invalid index.
     */
    override fun onClick(v: View?) {
        when (variant) {
            0 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onTapFocusClick(pos)
            }

            1 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onPlayClick(pos)
            }

            2 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onLikeClick(pos)
            }

            3 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onSaveClick(pos)
            }

            4 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onShareClick(pos)
            }

            5 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onCommentClick(pos)
            }

            6 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onFollowClick(pos)
            }

            7 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onMoreClick(pos)
            }

            // Variants 8 and 9 both call onProfileClick, so two different views can trigger the
            // profile action.
            8 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onProfileClick(pos)
            }

            9 -> {
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onProfileClick(pos)
            }

            // Variant 10 passes no position. It retries the paywall only when access is
            // BLOCKED_OTHER_NETWORK and the holder still has a valid position.
            10 -> {
                if (owner.accessState == PlaybackAvailability.BLOCKED_OTHER_NETWORK &&
                    owner.currentPosition() != RecyclerView.NO_POSITION
                ) {
                    owner.listener.onPaywallRetryClick()
                }
            }

            else -> {
                // Any variant not listed, including negative values, falls back to onSingleTap.
                val pos = owner.currentPosition()
                if (pos != RecyclerView.NO_POSITION) owner.listener.onSingleTap(pos)
            }
        }
    }
}
