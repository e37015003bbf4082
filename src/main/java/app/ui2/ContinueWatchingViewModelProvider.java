/*
 * Supplies one ViewModel dependency of ContinueWatchingActivity per instance, chosen by kind when
 * invoke runs: 0 gives the default factory, 1 the ViewModelStore, and any other value the default
 * creation extras.
 */
package app.ui2;

import com.lorrovia.yatha.activities.ContinueWatchingActivity;
import kotlin.jvm.functions.Function0;

public final class ContinueWatchingViewModelProvider implements Function0 {
    public ContinueWatchingViewModelProvider(ContinueWatchingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;
    public final ContinueWatchingActivity activity;

    @Override
    public Object invoke() {
        ContinueWatchingActivity activity = this.activity;
        // Values are read from the activity on each call, not stored at construction.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
