package shorts

import android.widget.SeekBar
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Seek bars of the short details player. The progress is the playback position in milliseconds;
 * while a bar is dragged the controls stay visible, and they hide one second after it is released.
 */
class ShortSeekBarListener(private val activity: ShortDetailsActivity, private val kind: Int) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) activity.playerManager.controller.player?.seekTo(progress.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.mainHandler.removeCallbacks(activity.progressUpdater)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.mainHandler.removeCallbacks(activity.progressUpdater)
        activity.mainHandler.postDelayed(activity.progressUpdater, 1000)
    }
}
