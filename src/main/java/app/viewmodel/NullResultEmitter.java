/*
 * Flow collector that drops each NetworkResult unstored; being stateless, its static INSTANCE can
 * be shared.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class NullResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public static final NullResultEmitter INSTANCE = new NullResultEmitter();

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Non-NetworkResult elements still throw here.
        NetworkResult result = (NetworkResult) res;
        // do not update
        return kotlin.Unit.INSTANCE;
    }
}
