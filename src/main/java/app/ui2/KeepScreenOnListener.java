/*
 * Keeps the offline player's view awake only while playback runs: each isPlaying change reported
 * by the ExoPlayer listener is copied straight onto the player view's keep-screen-on flag.
 */
package app.ui2;

import com.google.android.exoplayer2.Player;
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity;

public final class KeepScreenOnListener implements com.google.android.exoplayer2.Player.Listener {

    public final PlayOfflineVideoActivity activity;

    public KeepScreenOnListener(PlayOfflineVideoActivity playOfflineVideoActivity) {
        this.activity = playOfflineVideoActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean keepOn) {
        this.activity.getBinding().player.setKeepScreenOn(keepOn);
    }
}
