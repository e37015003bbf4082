/*
 * Supplies one of MyWatchListsActivity's ViewModel hooks when invoked: the default provider
 * factory, the ViewModelStore or the default creation extras, chosen by the index fixed at
 * construction.
 */
package app.ui2;

import com.lorrovia.yatha.activities.MyWatchListsActivity;

/**
 * index에 따라 Activity의 ViewModel factory, store, creation extras 중 하나를 반환한다.
 */
public final class MyWatchListsViewModelSupplier implements kotlin.jvm.functions.Function0 {

    private final MyWatchListsActivity activity;
    private final int index;

    public MyWatchListsViewModelSupplier(MyWatchListsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // The choice repeats every three indexes: 0, 3, 6 and 9 give the factory, 1, 4, 7 and 10
        // the store, and 2, 5 and 8 the extras. For example, index 7 is 7 mod 3 = 1, so it returns
        // the store.
        switch (index) {
            case 0: return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            case 2: return activity.getDefaultViewModelCreationExtras();
            case 3: return activity.getDefaultViewModelProviderFactory();
            case 4: return activity.getViewModelStore();
            case 5: return activity.getDefaultViewModelCreationExtras();
            case 6: return activity.getDefaultViewModelProviderFactory();
            case 7: return activity.getViewModelStore();
            case 8: return activity.getDefaultViewModelCreationExtras();
            case 9: return activity.getDefaultViewModelProviderFactory();
            case 10: return activity.getViewModelStore();
            // Index 11 and any larger or negative index also return the creation extras.
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
