/*
 * Forwards each onPlayingChanged flag to setKeepScreenOn on the offline player view. The screen is
 * held awake while the flag is true and may sleep again once it is false.
 */
package app.ui2;

import app.support.EventSink;
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity;

public final class KeepScreenOnListener implements EventSink {

    public final PlayOfflineVideoActivity activity;

    public KeepScreenOnListener(PlayOfflineVideoActivity playOfflineVideoActivity) {
        this.activity = playOfflineVideoActivity;
    }

    @Override
    public final void onPlayingChanged(boolean keepOn) {
        this.activity.getBinding().playerView.setKeepScreenOn(keepOn);
    }
}
