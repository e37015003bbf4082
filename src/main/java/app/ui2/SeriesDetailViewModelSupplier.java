/*
 * Supplies the inputs the series-detail screen uses for its view models, chosen by kind. Kinds 0,
 * 3 and any value outside 0 to 5 return the default creation extras. Kinds 1 and 4 return the
 * default provider factory, and kinds 2 and 5 return the ViewModelStore. Each call reads the value
 * from the activity again rather than keeping it.
 */
package app.ui2;

import com.lorrovia.yatha.activities.SeriesDetailActivity;
import kotlin.jvm.functions.Function0;

public final class SeriesDetailViewModelSupplier implements Function0 {

    public final int kind;
    public final SeriesDetailActivity activity;

    public SeriesDetailViewModelSupplier(SeriesDetailActivity seriesDetailActivity, int i) {
        this.kind = i;
        this.activity = seriesDetailActivity;
    }

    @Override
    public final Object invoke() {

        switch (kind) {
            case 0: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
            case 1: {
                return this.activity.getDefaultViewModelProviderFactory();
            }
            case 2: {
                return this.activity.getViewModelStore();
            }
            case 3: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
            case 4: {
                return this.activity.getDefaultViewModelProviderFactory();
            }
            case 5: {
                return this.activity.getViewModelStore();
            }
            default: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
        }
    }
}
