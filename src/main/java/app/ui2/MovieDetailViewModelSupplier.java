/*
 * Hands one of the movie detail activity's view-model objects to a caller through a no-argument
 * function. The kind is fixed at construction, and the activity is asked again on every call.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import com.lorrovia.yatha.activities.MovieDetailActivity;

/** Supplies the activity's default view-model creation extras, factory or store, chosen by {@code kind}. */
public final class MovieDetailViewModelSupplier implements Function0<Object> {

    public final MovieDetailActivity activity;

    public final int kind;

    public MovieDetailViewModelSupplier(MovieDetailActivity movieDetailActivity, int i) {
        this.kind = i;
        this.activity = movieDetailActivity;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        MovieDetailActivity movieDetailActivity = activity;
        // The order differs from ActivityViewModelSupplier: 0 gives the creation extras, 1 the
        // factory, 2 the store. Every other value gives the creation extras again, so 0 and 3
        // behave the same.
        switch (i) {
            case 0:
                return movieDetailActivity.getDefaultViewModelCreationExtras();
            case 1:
                return movieDetailActivity.getDefaultViewModelProviderFactory();
            case 2:
                return movieDetailActivity.getViewModelStore();
            default:
                return movieDetailActivity.getDefaultViewModelCreationExtras();
        }
    }
}
