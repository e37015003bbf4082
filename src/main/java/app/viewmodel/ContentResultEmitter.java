/*
 * The kind passed to the constructor is fixed for the instance, so each collector writes to one
 * state only: kind 0 feeds contentState and every other value, such as 1 or -1, feeds detailState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the ContentViewModel field selected by kind.
public final class ContentResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final ContentViewModel owner;

    public ContentResultEmitter(ContentViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Mistyped elements throw ClassCastException here.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.contentState.setValue(result);
                break;
            default:
                owner.detailState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
