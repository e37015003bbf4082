/*
 * Turns taps on the live channel screen's controls into calls on the owning activity, with the
 * constructor's kind picking the action: kinds 0 and 1 both go back, 2 enters picture-in-picture,
 * 3 and 4 resume or pause the player, 5 switches between portrait and landscape, and any other
 * value toggles sound. Every branch first reads the current channel from the activity's companion,
 * but it acts only through the activity instance given at construction. The listener holds no
 * state of its own, so one instance can serve a button for the activity's whole life.
 */
package app.ui2;

import android.content.res.Configuration;
import android.view.View;

import com.lorrovia.yatha.activities.LiveChannelDetailActivity;
import com.lorrovia.yatha.model.LiveChannelVO;

/** Click listener for the live channel screen's buttons; {@code kind} selects the action. */
public final class LiveChannelClickListener implements android.view.View.OnClickListener {

    public final LiveChannelDetailActivity activity;

    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls through to the sound toggle.
     */
    public final int kind;

    public LiveChannelClickListener(LiveChannelDetailActivity liveChannelDetailActivity, int i) {
        this.kind = i;
        this.activity = liveChannelDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveChannelDetailActivity liveChannelDetailActivity = activity;
        switch (kind) {
            case 0: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                liveChannelDetailActivity.onBackPressed();
                break;
            }
            case 1: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                liveChannelDetailActivity.onBackPressed();
                break;
            }
            case 2: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                // The flag is set before enterPipMode is called, and this guard stops a second tap
                // made while already in picture-in-picture from calling it again.
                if (!liveChannelDetailActivity.isInPipMode()) {
                    liveChannelDetailActivity.setInPipMode(true);
                    liveChannelDetailActivity.enterPipMode();
                    break;
                }
                break;
            }
            case 3: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                // Resuming needs a created player; until getPlayer returns one, the tap only shows
                // a toast.
                if (liveChannelDetailActivity.getPlayer() != null) {
                    liveChannelDetailActivity.resumePlayer();
                    break;
                } else {
                    liveChannelDetailActivity.showToast("Please wait ");
                    break;
                }
            }
            case 4: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                if (liveChannelDetailActivity.getPlayer() != null) {
                    liveChannelDetailActivity.pausePlayer();
                    break;
                } else {
                    liveChannelDetailActivity.showToast("Please wait ");
                    break;
                }
            }
            case 5: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                // A fresh Configuration gets only its orientation set and is handed straight to
                // the activity's handler, so the layout switches without the device rotating; a
                // fullscreen screen gets 1 and returns to portrait, otherwise 2 asks for
                // landscape.
                Configuration configuration = new Configuration();
                // 1 = portrait, 2 = landscape
                if (liveChannelDetailActivity.isFullscreen) {
                    configuration.orientation = 1;
                    liveChannelDetailActivity.onConfigurationChanged(configuration);
                    break;
                } else {
                    configuration.orientation = 2;
                    liveChannelDetailActivity.onConfigurationChanged(configuration);
                    break;
                }
            }
            default: {
                LiveChannelVO channel = LiveChannelDetailActivity.Companion.getCurrentChannel();
                // Each tap flips the flag and the volume together, so after a tap the flag equals
                // the sound-on state passed to setSoundEnabled.
                if (liveChannelDetailActivity.isPlaybackReady()) {
                    liveChannelDetailActivity.setPlaybackReady(false);
                    liveChannelDetailActivity.setSoundEnabled(false);
                    break;
                } else {
                    liveChannelDetailActivity.setPlaybackReady(true);
                    liveChannelDetailActivity.setSoundEnabled(true);
                    break;
                }
            }
        }
    }
}
