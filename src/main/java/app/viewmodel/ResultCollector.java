/*
 * Collects a flow of NetworkResult items into six fields of an AccountViewModel, picking the field
 * from the selector given at construction. Each emit casts the item, stores it with setValue and
 * returns Unit at once without suspending, so the flow moves on as soon as the field is set.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class ResultCollector implements FlowCollector<Object> {
    // Selects which LiveData of the owner receives the emitted result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ AccountViewModel owner;

    public ResultCollector(AccountViewModel accountViewModel, int i8) {
        this.selector = i8;
        this.owner = accountViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super kotlin.Unit> continuation2) {
        // An item that is not a NetworkResult makes this cast throw ClassCastException, which ends
        // emit before any field changes.
        NetworkResult networkResult = (NetworkResult) obj;
        switch (this.selector) {
            case 0:
                this.owner.mutableStatus.setValue(networkResult);
                return Unit.INSTANCE;
            case 1:
                this.owner.mutableProfile.setValue(networkResult);
                return Unit.INSTANCE;
            case 2:
                this.owner.mutableSecurity.setValue(networkResult);
                return Unit.INSTANCE;
            case 3:
                this.owner.mutableState.setValue(networkResult);
                return Unit.INSTANCE;
            case 4:
                this.owner.mutableAddress.setValue(networkResult);
                return Unit.INSTANCE;
            // Selector 5 and every value outside 0 to 4, such as -1 or 9, land in mutableNotice.
            default:
                this.owner.mutableNotice.setValue(networkResult);
                return Unit.INSTANCE;
        }
    }
}
