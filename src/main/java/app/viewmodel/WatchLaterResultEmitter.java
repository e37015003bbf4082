/*
 * The kind given at construction never changes, so each collector feeds one WatchLaterViewModel
 * state: 0 addState, 1 listState, 2 removeState, and any other value, such as 3 or 9, clearState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the WatchLaterViewModel field selected by kind.
public final class WatchLaterResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final WatchLaterViewModel owner;

    public WatchLaterResultEmitter(WatchLaterViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The cast runs before the switch, so a wrong element type fails before any state is
        // written.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.addState.setValue(result);
                break;
            case 1:
                owner.listState.setValue(result);
                break;
            case 2:
                owner.removeState.setValue(result);
                break;
            default:
                owner.clearState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
