/*
 * Hands one of the activity's view-model objects to a caller that expects a no-argument function.
 * The kind is fixed at construction, and each invoke asks the activity again instead of keeping a
 * result.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import com.lorrovia.yatha.activities.SearchByCategoryActivity;

/** Supplies the activity's default view-model factory, store or creation extras, chosen by {@code kind}. */
public final class ActivityViewModelSupplier implements Function0<Object> {

    public final SearchByCategoryActivity activity;

    public final int kind;

    public ActivityViewModelSupplier(SearchByCategoryActivity searchByCategoryActivity, int i) {
        this.kind = i;
        this.activity = searchByCategoryActivity;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        SearchByCategoryActivity searchByCategoryActivity = activity;
        // 0 gives the provider factory and 1 the store. Every other value, negative ones included,
        // falls to the creation extras.
        switch (i) {
            case 0:
                return searchByCategoryActivity.getDefaultViewModelProviderFactory();
            case 1:
                return searchByCategoryActivity.getViewModelStore();
            default:
                return searchByCategoryActivity.getDefaultViewModelCreationExtras();
        }
    }
}
