/*
 * Supplies one of NotificationDetailActivity's ViewModel hooks when invoked: index 0 returns the
 * default provider factory and index 1 the ViewModelStore.
 */
package app.ui2;

import com.lorrovia.yatha.activities.NotificationDetailActivity;

/**
 * index에 따라 Activity의 ViewModel factory, store, creation extras 중 하나를 반환한다.
 */
public final class NotificationDetailViewModelSupplier implements kotlin.jvm.functions.Function0 {

    private final NotificationDetailActivity activity;
    private final int index;

    public NotificationDetailViewModelSupplier(NotificationDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            // Index 2 and every other value, including negative ones, return the default creation
            // extras.
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
