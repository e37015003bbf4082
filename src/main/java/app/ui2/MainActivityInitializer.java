/*
 * Supplies lazy values and actions for the main screen as a no-argument Kotlin function. Kind 0
 * builds a new MenuHolderFactory and kind 1 a new BalanceAdapter on every call. Kind 2 toggles the
 * drawer, and any other kind asks the main view model to refresh user data; these last two return
 * Unit.
 */
package app.ui2;

import app.adapter.BalanceAdapter;
import app.adapter.MenuHolderFactory;
import com.lorrovia.yatha.activities.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityInitializer implements Function0 {

    public final int kind;
    public final MainActivity activity;

    public MainActivityInitializer(MainActivity mainActivity, int i) {
        kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {

        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                return new MenuHolderFactory(activity);
            }
            case 1: {
                return new BalanceAdapter(activity);
            }
            case 2: {
                activity.toggleDrawer();
                return unit;
            }
            default: {
                activity.getMainViewModel().refreshUserData();
                return unit;
            }
        }
    }
}
