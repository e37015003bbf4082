/*
 * Handles two clicks on the offline-watching screen. Kind 0 starts the main screen with an intent
 * from IntentFactory.createMainIntent. Any other kind finishes the activity.
 */
package app.ui2;

import android.view.View;

import app.ui2.IntentFactory;
import com.lorrovia.yatha.activities.OfflineWatchingActivity;

public final class OfflineWatchingClickListener implements View.OnClickListener {

    public final int kind;
    public final OfflineWatchingActivity activity;

    public OfflineWatchingClickListener(OfflineWatchingActivity offlineWatchingActivity, int i) {
        this.kind = i;
        this.activity = offlineWatchingActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                OfflineWatchingActivity activity = this.activity;
                // This screen is not finished here, so it stays on the back stack beneath the main
                // screen.
                activity.startActivity(IntentFactory.createMainIntent(activity, null, 0, 14));
                return;
            }
            default: {
                OfflineWatchingActivity activity2 = this.activity;
                activity2.finish();
                return;
            }
        }
    }
}
