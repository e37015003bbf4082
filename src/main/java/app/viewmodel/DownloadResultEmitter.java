/*
 * Flow collector that writes each NetworkResult into one DownloadViewModel state picked by the
 * constructor's kind: 0 goes to downloadState, 1 to listState, and any other value to deleteState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class DownloadResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final DownloadViewModel owner;

    public DownloadResultEmitter(DownloadViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.downloadState.setValue(result);
                break;
            case 1:
                owner.listState.setValue(result);
                break;
            default:
                owner.deleteState.setValue(result);
                break;
        }
        // Unit is returned directly, so emit completes without suspending the collecting
        // coroutine.
        return kotlin.Unit.INSTANCE;
    }
}
