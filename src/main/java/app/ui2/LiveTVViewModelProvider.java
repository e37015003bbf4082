/*
 * Gives LiveTVListActivity's ViewModel pieces on demand, one per instance: kind 0 yields the
 * default factory, 1 the ViewModelStore, and anything else the default creation extras, each
 * fetched from the activity on every invoke.
 */
package app.ui2;

import com.lorrovia.yatha.activities.LiveTVListActivity;
import kotlin.jvm.functions.Function0;

public final class LiveTVViewModelProvider implements Function0 {
    public LiveTVViewModelProvider(LiveTVListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;
    public final LiveTVListActivity activity;

    @Override
    public Object invoke() {
        LiveTVListActivity activity = this.activity;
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
