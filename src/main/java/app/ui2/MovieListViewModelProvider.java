/*
 * Lazily supplies ViewModel dependencies from MovieListActivity, with the kind chosen at
 * construction. Kinds 0 to 8 run in groups of three that repeat the same answer: kind mod 3 equal
 * to 0 gives the default factory, 1 the ViewModelStore, and 2 the default creation extras.
 */
package app.ui2;

import com.lorrovia.yatha.activities.MovieListActivity;
import kotlin.jvm.functions.Function0;

public final class MovieListViewModelProvider implements Function0 {
    public MovieListViewModelProvider(MovieListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;
    public final MovieListActivity activity;

    @Override
    public Object invoke() {
        MovieListActivity activity = this.activity;
        // Example: kind 4 returns the ViewModelStore, the same as kind 1. Any kind outside 0 to 7,
        // negative ones included, falls to the default and returns the creation extras.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            case 2:
                return activity.getDefaultViewModelCreationExtras();
            case 3:
                return activity.getDefaultViewModelProviderFactory();
            case 4:
                return activity.getViewModelStore();
            case 5:
                return activity.getDefaultViewModelCreationExtras();
            case 6:
                return activity.getDefaultViewModelProviderFactory();
            case 7:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
