/*
 * The kind given at construction never changes, so one collector serves one state: 0 targets
 * detailState, 1 readState, and every other value actionState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the NotificationDetailViewModel field selected by kind.
public final class NotificationDetailResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final NotificationDetailViewModel owner;

    public NotificationDetailResultEmitter(NotificationDetailViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Casting first means a wrong element type throws before any of the three states is
        // written.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.detailState.setValue(result);
                break;
            case 1:
                owner.readState.setValue(result);
                break;
            default:
                owner.actionState.setValue(result);
                break;
        }
        // Returning Unit tells the coroutine machinery that emit completed without suspending.
        return kotlin.Unit.INSTANCE;
    }
}
