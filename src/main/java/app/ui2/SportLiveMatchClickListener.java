package app.ui2;

import android.content.res.Configuration;
import android.view.View;

import com.lorrovia.yatha.activities.SportLiveMatchActivity;

/**
 * Handles the live match controls: orientation, mute, back (kinds 2 and 3), picture-in-picture,
 * play and pause.
 */
public final class SportLiveMatchClickListener implements View.OnClickListener {

    public final int kind;
    public final SportLiveMatchActivity activity;

    public SportLiveMatchClickListener(SportLiveMatchActivity sportLiveMatchActivity, int i) {
        this.kind = i;
        this.activity = sportLiveMatchActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                // Switches between portrait (1) and landscape (2).
                Configuration configuration = new Configuration();
                // A new Configuration with only the orientation set is passed straight to
                // onConfigurationChanged; the window itself is not rotated here.
                if (activity.isFullscreen) {
                    configuration.orientation = 1;
                    activity.onConfigurationChanged(configuration);
                } else {
                    configuration.orientation = 2;
                    activity.onConfigurationChanged(configuration);
                }
                return;
            }
            case 1: {
                // The flag is updated before setVolumeEnabled, so it already matches when the player
                // changes.
                if (activity.isReady()) {
                    activity.setReady(false);
                    activity.setVolumeEnabled(false);
                } else {
                    activity.setReady(true);
                    activity.setVolumeEnabled(true);
                }
                return;
            }
            case 2: {
                activity.onBackPressed();
                return;
            }
            case 3: {
                activity.onBackPressed();
                return;
            }
            case 4: {
                // isInPip blocks repeat taps and is never reset here, so further taps do
                // nothing until something else clears it.
                if (!activity.isInPip()) {
                    activity.setInPip(true);
                    activity.enterPipFromHome();
                    return;
                }
                return;
            }
            case 5: {
                // With no player yet, play shows a wait message instead of failing.
                if (activity.getPlayer() != null) {
                    activity.resumePlayback();
                    return;
                } else {
                    activity.showToast("Please wait ");
                    return;
                }
            }
            default: {
                // With no player yet, pause shows the same wait message.
                if (activity.getPlayer() != null) {
                    activity.pausePlayback();
                    return;
                } else {
                    activity.showToast("Please wait ");
                    return;
                }
            }
        }
    }
}
