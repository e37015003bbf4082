/*
 * Collects NetworkResult items emitted by a flow into a PartnerViewModel. Selector 0 stores each
 * item in mutableDetail, 1 in mutableState, and any other value in mutableEvents, all through
 * setValue. emit returns Unit right after the store and never suspends. An item of another type
 * fails the cast with ClassCastException before anything is stored.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class StateCollector implements FlowCollector<Object> {
    // Selects which LiveData of the owner receives the emitted result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ PartnerViewModel owner;

    public StateCollector(PartnerViewModel partnerViewModel, int i8) {
        this.selector = i8;
        this.owner = partnerViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super kotlin.Unit> continuation2) {
        NetworkResult networkResult = (NetworkResult) obj;
        switch (this.selector) {
            case 0:
                this.owner.mutableDetail.setValue(networkResult);
                return Unit.INSTANCE;
            case 1:
                this.owner.mutableState.setValue(networkResult);
                return Unit.INSTANCE;
            default:
                this.owner.mutableEvents.setValue(networkResult);
                return Unit.INSTANCE;
        }
    }
}
