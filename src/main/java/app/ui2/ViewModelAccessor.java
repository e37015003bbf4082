/*
 * Supplies one of an activity's view-model lookups on demand, chosen by kind. Kinds 0 and 3 give
 * the default factory, 1 and 4 the ViewModelStore, and 2 or any other value the default creation
 * extras. Each call reads the owner afresh and caches nothing.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class ViewModelAccessor implements Function0<Object> {
    public final int kind;
    public final BaseActivity owner;

    public ViewModelAccessor(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.getDefaultViewModelProviderFactory();
            case 1:
                return this.owner.getViewModelStore();
            case 2:
                return this.owner.getDefaultViewModelCreationExtras();
            case 3:
                return this.owner.getDefaultViewModelProviderFactory();
            case 4:
                return this.owner.getViewModelStore();
            default:
                return this.owner.getDefaultViewModelCreationExtras();
        }
    }
}
