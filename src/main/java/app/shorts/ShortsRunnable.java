/*
 * Runs one of three ShortsActivity actions, chosen by caseId: 0 calls maybeAutoPlayFirst, 1
 * rebinds the current page, and any other value hides the overlays.
 */
package app.shorts;

import com.lorrovia.yatha.shorts.ShortsActivity;

public final class ShortsRunnable implements Runnable {
    public final int caseId;
    public final ShortsActivity activity;

    public ShortsRunnable(ShortsActivity shortsActivity, int i) {
        this.caseId = i;
        this.activity = shortsActivity;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                int num = ShortsActivity.DEFAULT_FLAG;
                this.activity.maybeAutoPlayFirst();
                break;
            case 1:
                int num2 = ShortsActivity.DEFAULT_FLAG;
                int size = this.activity.getShortsAdapter().getItems().size();
                // currentPosition and the item count are read when run() executes, not when the
                // runnable was built; with 5 items, positions 5 and -1 are both skipped.
                int i = this.activity.currentPosition;
                if (i >= 0 && i < size) {
                    this.activity.bindPage(i);
                }
                break;
            default:
                int num3 = ShortsActivity.DEFAULT_FLAG;
                this.activity.hideOverlays();
                break;
        }
    }
}
