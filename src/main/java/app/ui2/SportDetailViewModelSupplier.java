/*
 * Supplies view-model inputs for the sport-detail screen as a Function0. Kind 0 returns the
 * activity's default creation extras and any other kind returns its ViewModelStore, both read
 * again on each call.
 */
package app.ui2;

import com.lorrovia.yatha.activities.SportDetailActivity;
import kotlin.jvm.functions.Function0;

public final class SportDetailViewModelSupplier implements Function0 {

    public final int kind;
    public final SportDetailActivity activity;

    public SportDetailViewModelSupplier(SportDetailActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {

        switch (kind) {
            case 0: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
            default: {
                return this.activity.getViewModelStore();
            }
        }
    }
}
