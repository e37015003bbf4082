package app.ui2;

import android.os.Handler;

import app.playback.PlaybackTask;
import app.playback.PlayerController;
import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.AppLunchActivity;
import com.lorrovia.yatha.widgets.SlowViewPager;

import java.util.Objects;

/**
 * A Runnable whose behaviour is fixed by the constructor that built it: 0 for the launch pager, 1
 * for a player controller, 2 for a playback task. Kinds 1 and 2 are Measurement's own delayed
 * tasks, which only that library builds; the app builds kind 0. The controller and task
 * constructors reject null.
 */
public final class DelayedTask implements Runnable {

    public final int kind;
    public final long delayMillis;
    public final Object target;

    public DelayedTask(PlayerController controller, long j) {
        this.kind = 1;
        this.delayMillis = j;
        Objects.requireNonNull(controller);
        this.target = controller;
    }

    public DelayedTask(AppLunchActivity activity, long j) {
        this.kind = 0;
        this.target = activity;
        this.delayMillis = j;
    }

    public DelayedTask(PlaybackTask task, long j) {
        this.kind = 2;
        this.delayMillis = j;
        Objects.requireNonNull(task);
        this.target = task;
    }

    @Override
    public final void run() {
        long j = delayMillis;
        Object obj = target;
        switch (kind) {
            case 0: {
                // Moves the launch pager one page on and reschedules until the last page.
                AppLunchActivity activity = (AppLunchActivity) obj;

                SlowViewPager viewPager = (SlowViewPager) activity.findViewById(R.id.vpSplash);
                int currentItem = viewPager.getCurrentItem();
                // On the last page it stops rescheduling, so the pager stays there.
                if (currentItem != activity.imageList.size() - 1) {
                    viewPager.setCurrentItem(currentItem + 1);
                    Handler handler = activity.timerHandler;
                    if (handler != null) {
                        // Reposting itself with the same delay advances one page per delayMillis.
                        // A null timerHandler ends the cycle.
                        handler.postDelayed(this, j);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                throw new IllegalStateException("Measurement's own lambda: runs only inside Measurement");
            }
            default: {
                throw new IllegalStateException("Measurement's own lambda: runs only inside Measurement");
            }
        }
    }
}
