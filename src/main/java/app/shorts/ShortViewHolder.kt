/*
 * Holds the views of one shorts page in a RecyclerView and sends each tap to a
 * PlaybackEventListener, together with the position fixed when the holder was built. The init
 * block wires every click, routes touches on the whole page through a GestureDetector, and sets up
 * the title's touch handling and its layout helper. The caller sets accessState and seekBarHidden
 * as plain fields, and they only show after it calls refreshAccessViews. showPlayback is called
 * again and again with the player to keep the seek bars and the play/pause icon current.
 * setEndOfFeedVisible shows or hides the end card and moves the right-hand actions up or back down
 * to match.
 */
package app.shorts

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.lorrovia.yatha.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import android.view.GestureDetector
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionRunnable

/**
 * Every listener call reports the constructor's position, which does not follow later moves of the
 * item; currentPosition reads the live bindingAdapterPosition instead.
 */
class ShortViewHolder(
    view: View,
    val listener: PlaybackEventListener,
    private val position: Int
) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup ends in !!, so a layout that lacks any of these ids makes the holder's
     * construction fail with a NullPointerException.
     */
    val playerView: PlayerView = view.findViewById<PlayerView>(R.id.shortsPlayerView)!!
    val normalOverlays: View = view.findViewById<View>(R.id.groupNormalOverlays)!!
    val profileImage: ImageView = view.findViewById<ImageView>(R.id.profile)!!
    val rewind10Button: ImageView = view.findViewById<ImageView>(R.id.rewind10Button)!!
    val playPauseButton: ImageView = view.findViewById<ImageView>(R.id.playPauseButton)!!
    val forward10Button: ImageView = view.findViewById<ImageView>(R.id.forward10Button)!!
    val likeButton: ImageView = view.findViewById<ImageView>(R.id.likeButton)!!
    val likeCount: TextView = view.findViewById<TextView>(R.id.likeCount)!!
    val viewCount: TextView = view.findViewById<TextView>(R.id.viewCount)!!
    val saveButton: ImageView = view.findViewById<ImageView>(R.id.saveButton)!!
    val authorText: TextView = view.findViewById<TextView>(R.id.authorText)!!
    val titleText: TextView = view.findViewById<TextView>(R.id.titleText)!!
    val seekBarAboveTitle: AppCompatSeekBar = view.findViewById<AppCompatSeekBar>(R.id.seekBarAboveTitle)!!
    val seekBarImmersive: AppCompatSeekBar = view.findViewById<AppCompatSeekBar>(R.id.seekBarImmersive)!!
    val likeBurst: ImageView = view.findViewById<ImageView>(R.id.likeBurst)!!
    val loadingIndicator: View = view.findViewById<View>(R.id.loadingIndicator)!!
    val itemCloseButton: ImageView = view.findViewById<ImageView>(R.id.itemCloseButton)!!
    val endOfFeedContainer: View = view.findViewById<View>(R.id.endOfFeedContainer)!!
    val rightActions: LinearLayout = view.findViewById<LinearLayout>(R.id.rightActions)!!
    val watchFullButton: MaterialButton = view.findViewById<MaterialButton>(R.id.btnWatchFull)!!
    val watchFullEpisodeCard: MaterialCardView = view.findViewById<MaterialCardView>(R.id.btnWatchFullEpisode)!!
    val watchFullEpisodeText: TextView = view.findViewById<TextView>(R.id.tvWatchFullEpisode)!!
    val arrowIcon: ImageView = view.findViewById<ImageView>(R.id.ivArrow)!!
    val otherNetworkView: View = view.findViewById<View>(R.id.view_other_network)!!
    val payPerViewView: View = view.findViewById<View>(R.id.view_pay_per_view)!!
    /**
     * Both thumbnails share the id iv_short_thumbnails, so each one is looked up inside its own
     * container to get the right view.
     */
    val otherNetworkThumbnail: ImageView = otherNetworkView.findViewById<ImageView>(R.id.iv_short_thumbnails)!!
    val payPerViewThumbnail: ImageView = payPerViewView.findViewById<ImageView>(R.id.iv_short_thumbnails)!!
    val titleHelper: ActionRunnable = ActionRunnable(titleText)
    /**
     * Read from the layout once, at construction, so that setEndOfFeedVisible can restore it after
     * expanding the margin.
     */
    val defaultBottomMargin: Int =
        (rightActions.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    /**
     * 36 dp turned into whole pixels; for example, 36 × 3.0 density gives 108 px.
     */
    val expandedBottomMargin: Int = (36 * view.resources.displayMetrics.density).toInt()
    val titleBottomMargin: Int =
        (titleText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    val minBottomMargin: Int = (1 * view.resources.displayMetrics.density).toInt()
    val gestureDetector: GestureDetector
    var seekBarHidden: Boolean = false
    var accessState: PlaybackAvailability = PlaybackAvailability.PLAYABLE

    init {
        view.isClickable = true
        view.isFocusable = true
        // Built here rather than at its declaration because the handler receives this holder.
        gestureDetector = GestureDetector(view.context, GestureHandler(this, 0))
        // Posted, so the helper runs on a later pass of the message queue rather than during
        // construction.
        titleText.post { titleHelper.requestLayout() }
        titleText.setOnTouchListener(TouchListener(this, 0))
        // The listener returns the detector's result; when that is true the event is consumed here
        // and the view's own click handling never sees it.
        view.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        view.setOnClickListener { listener.onVideoTapped(position) }
        profileImage.setOnClickListener { listener.onProfileTapped(position) }
        playPauseButton.setOnClickListener { listener.onPlayPauseTapped(position) }
        rewind10Button.setOnClickListener { listener.onSeekBackwardTapped(position) }
        forward10Button.setOnClickListener { listener.onSeekForwardTapped(position) }
        itemCloseButton.setOnClickListener { listener.onCloseTapped(position) }
        // Unlike the other buttons, the like tap also hands the likeBurst view to the listener.
        likeButton.setOnClickListener { listener.onLikeTapped(position, likeBurst) }
        val shareButton: ImageView = view.findViewById<ImageView>(R.id.shareButton)!!
        shareButton.setOnClickListener { listener.onShareTapped(position) }
        saveButton.setOnClickListener { listener.onSaveTapped(position) }
        watchFullButton.setOnClickListener { listener.onWatchFullTapped(position) }
        watchFullEpisodeCard.setOnClickListener { listener.onWatchFullTapped(position) }
        otherNetworkView.setOnClickListener { listener.onBlockedOccupiedTapped(position) }
        // The empty listener makes the end card clickable, so its taps stop there and do not fall
        // through to the page's own handlers beneath it.
        endOfFeedContainer.setOnClickListener { }
    }

    /** Adapter position of this page, or RecyclerView.NO_POSITION while it is not bound. */
    fun currentPosition(): Int = bindingAdapterPosition

    /**
     * Only one access state applies at a time, so at most one blocked overlay shows. For example,
     * BLOCKED_PAY_PER_VIEW shows payPerViewView and hides otherNetworkView, the right actions and
     * the upper seek bar. Only PLAYABLE takes seekBarHidden into account.
     */
    fun refreshAccessViews() {
        otherNetworkView.visibility = if (accessState == PlaybackAvailability.BLOCKED_OTHER_NETWORK) View.VISIBLE else View.GONE
        payPerViewView.visibility = if (accessState == PlaybackAvailability.BLOCKED_PAY_PER_VIEW) View.VISIBLE else View.GONE
        if (accessState == PlaybackAvailability.PLAYABLE) {
            rightActions.visibility = View.VISIBLE
            seekBarAboveTitle.visibility = if (seekBarHidden) View.GONE else View.VISIBLE
        } else {
            rightActions.visibility = View.GONE
            seekBarAboveTitle.visibility = View.GONE
        }
    }

    /**
     * Hiding the card restores the margin captured at construction, and showing it applies the 36
     * dp margin.
     */
    fun setEndOfFeedVisible(visible: Boolean) {
        endOfFeedContainer.visibility = if (visible) View.VISIBLE else View.GONE
        val layoutParams = rightActions.layoutParams as ViewGroup.MarginLayoutParams
        val targetMargin = if (visible) expandedBottomMargin else defaultBottomMargin
        // Reassigning layoutParams is what asks for a new layout; the check skips that step when
        // the margin is already right, so repeated calls do no layout work.
        if (layoutParams.bottomMargin != targetMargin) {
            layoutParams.bottomMargin = targetMargin
            rightActions.layoutParams = layoutParams
        }
    }

    /**
     * One tick of the shorts screens' 500 ms poll (app.pager.DispatchRunnable kinds 11, 13 and
     * 25): the seek bars follow [player] once its duration is known, and the play/pause icon shows
     * pause while it plays and play otherwise.
     */
    fun showPlayback(player: Player) {
        // ExoPlayer reports C.TIME_UNSET, a negative value, until the duration is known, so the
        // bars keep their old values until then.
        if (player.duration > 0) {
            // The bars count milliseconds, so a drag seeks straight to the bar's progress.
            seekBarAboveTitle.max = player.duration.toInt()
            seekBarImmersive.max = player.duration.toInt()
            seekBarAboveTitle.progress = player.currentPosition.toInt()
            seekBarImmersive.progress = player.currentPosition.toInt()
        }
        // The icon is set on every tick, even when the playing state has not changed.
        val icon = if (player.isPlaying) R.drawable.ic_baseline_pause_circle_filled_24 else R.drawable.ic_play_circle
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, icon))
    }
}
