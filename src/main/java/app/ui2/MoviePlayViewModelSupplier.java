/*
 * Supplies one of MoviePlayActivity's ViewModel hooks when invoked: the default provider factory,
 * the ViewModelStore or the default creation extras, chosen by the index fixed at construction.
 */
package app.ui2;

import com.lorrovia.yatha.activities.MoviePlayActivity;

/**
 * index에 따라 Activity의 ViewModel factory, store, creation extras 중 하나를 반환한다.
 */
public final class MoviePlayViewModelSupplier implements kotlin.jvm.functions.Function0 {

    private final MoviePlayActivity activity;
    private final int index;

    public MoviePlayViewModelSupplier(MoviePlayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // The choice repeats every three indexes: 0, 3 and 6 give the factory and 1, 4 and 7 the
        // store. For example, index 4 is 4 mod 3 = 1, so it returns the store.
        switch (index) {
            case 0: return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            case 2: return activity.getDefaultViewModelCreationExtras();
            case 3: return activity.getDefaultViewModelProviderFactory();
            case 4: return activity.getViewModelStore();
            case 5: return activity.getDefaultViewModelCreationExtras();
            case 6: return activity.getDefaultViewModelProviderFactory();
            case 7: return activity.getViewModelStore();
            // Index 8 lands here, and so does any larger or negative index, all returning the
            // creation extras.
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
