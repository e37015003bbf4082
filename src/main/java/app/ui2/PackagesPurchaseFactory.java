/*
 * Wraps one of three actions on a PackagesPurchaseActivity as a no-argument Kotlin function. The
 * index fixed at construction chooses which action invoke() performs.
 */
package app.ui2;

import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import app.adapter.PackageCategoryState;
import app.adapter.PackagesItemHolderFactory;

public final class PackagesPurchaseFactory implements kotlin.jvm.functions.Function0 {

    public final int index;

    public final PackagesPurchaseActivity activity;

    public PackagesPurchaseFactory(PackagesPurchaseActivity packagesPurchaseActivity, int i) {
        this.index = i;
        this.activity = packagesPurchaseActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        PackagesPurchaseActivity packagesPurchaseActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = PackagesPurchaseActivity.DEFAULT_INT;
                // Each call builds a new PackageCategoryState, so two calls return two distinct
                // objects.
                return new PackageCategoryState(packagesPurchaseActivity);
            case 1:
                int i3 = PackagesPurchaseActivity.DEFAULT_INT;
                // The reload runs on every call with index 1, and the result is always kotlin.Unit.INSTANCE.
                packagesPurchaseActivity.getViewModel().reload();
                return kotlin.Unit.INSTANCE;
            // Any index other than 0 or 1, such as 2 or -1, lands here. Each call builds a new
            // PackagesItemHolderFactory.
            default:
                int i4 = PackagesPurchaseActivity.DEFAULT_INT;
                return new PackagesItemHolderFactory(packagesPurchaseActivity);
        }
    }
}
