/*
 * Flow collector that stores each NetworkResult it receives on a ContentViewModel3, writing to
 * mutableState when kind is 0 and to mutableEvents for any other kind.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class ContentStateEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final ContentViewModel3 owner;

    public ContentStateEmitter(ContentViewModel3 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // A non-NetworkResult value fails here with ClassCastException before any state changes.
        NetworkResult result = (NetworkResult) res;
        if (kind == 0) {
            owner.mutableState.setValue(result);
        } else {
            owner.mutableEvents.setValue(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
