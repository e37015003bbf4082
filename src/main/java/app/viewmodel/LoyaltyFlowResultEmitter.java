/*
 * Flow collector that routes each NetworkResult into a LoyaltyFlowViewModel state by kind: 0
 * updates loadState, 1 detailState, and any other value verifyState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class LoyaltyFlowResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final LoyaltyFlowViewModel owner;

    public LoyaltyFlowResultEmitter(LoyaltyFlowViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.loadState.setValue(result);
                break;
            case 1:
                owner.detailState.setValue(result);
                break;
            // This is the last branch, so no break is needed; any kind other than 0 or 1 ends up
            // here.
            default:
                owner.verifyState.setValue(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
