/*
 * Flow collector that writes each NetworkResult to a WatchHistoryViewModel state: kind 0 selects
 * deleteState and any other kind historyState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class WatchHistoryResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final WatchHistoryViewModel owner;

    public WatchHistoryResultEmitter(WatchHistoryViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // A non-NetworkResult element throws ClassCastException here, before either state is
        // touched.
        NetworkResult result = (NetworkResult) res;
        if (kind == 0) {
            owner.deleteState.setValue(result);
        } else {
            owner.historyState.setValue(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
