/*
 * Supplies view-model inputs for the live-match screen as a Function0 chosen by kind. Kind 0
 * returns the default provider factory, kind 1 the ViewModelStore, and any other kind the default
 * creation extras. Each call reads the value from the activity again.
 */
package app.ui2;

import com.lorrovia.yatha.activities.SportLiveMatchActivity;
import kotlin.jvm.functions.Function0;

public final class SportLiveMatchViewModelSupplier implements Function0 {

    public final int kind;
    public final SportLiveMatchActivity activity;

    public SportLiveMatchViewModelSupplier(SportLiveMatchActivity sportLiveMatchActivity, int i) {
        this.kind = i;
        this.activity = sportLiveMatchActivity;
    }

    @Override
    public final Object invoke() {

        switch (kind) {
            case 0: {
                return this.activity.getDefaultViewModelProviderFactory();
            }
            case 1: {
                return this.activity.getViewModelStore();
            }
            default: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
        }
    }
}
