/*
 * Watches display changes for one BaseActivity. Whenever a display changes while isCastingScreen()
 * returns true, it posts a DispatchRunnable, built from the activity and a fixed int, to the UI
 * thread, and it ignores added and removed displays.
 */
package app.ui2;

import android.hardware.display.DisplayManager;
import app.ui.DispatchRunnable;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {

    public final BaseActivity activity;

    public DisplayChangeListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayChanged(int i) {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.isCastingScreen()) {
            baseActivity.runOnUiThread(new DispatchRunnable(baseActivity, 27));
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
