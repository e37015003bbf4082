/*
 * Supplies one of PackagePurchaseHistoryActivity's ViewModel hooks when invoked: the default
 * provider factory, the ViewModelStore or the default creation extras, chosen by the index fixed
 * at construction.
 */
package app.ui2;

import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;

/**
 * index에 따라 Activity의 ViewModel factory, store, creation extras 중 하나를 반환한다.
 */
public final class PackagePurchaseHistoryViewModelSupplier implements kotlin.jvm.functions.Function0 {

    private final PackagePurchaseHistoryActivity activity;
    private final int index;

    public PackagePurchaseHistoryViewModelSupplier(PackagePurchaseHistoryActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Indexes 0 and 3 give the factory and 1 and 4 the store. Index 2, and index 5 or any
        // other value through the default, give the extras.
        switch (index) {
            case 0: return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            case 2: return activity.getDefaultViewModelCreationExtras();
            case 3: return activity.getDefaultViewModelProviderFactory();
            case 4: return activity.getViewModelStore();
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
