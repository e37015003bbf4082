/*
 * Flow collector that stores each NetworkResult on a PurchaseViewModel: kind 0 writes
 * purchaseState, and any other kind writes statusState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class PurchaseResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final PurchaseViewModel owner;

    public PurchaseResultEmitter(PurchaseViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        NetworkResult result = (NetworkResult) res;
        if (kind == 0) {
            owner.purchaseState.setValue(result);
        } else {
            owner.statusState.setValue(result);
        }
        // Returning Unit rather than the suspended marker means emit finishes synchronously.
        return kotlin.Unit.INSTANCE;
    }
}
