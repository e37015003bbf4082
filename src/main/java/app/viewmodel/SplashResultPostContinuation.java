/*
 * Each invoke makes a copy through create that holds the item in value, then runs the copy's
 * invokeSuspend to write it.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Suspend lambda that sets each collected NetworkResult on the SplashViewModel field selected by kind.
public final class SplashResultPostContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final SplashViewModel viewModel;
    /**
     * The pending item; only create assigns it.
     */
    public Object value;

    public SplashResultPostContinuation(SplashViewModel viewModel, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.coroutines.Continuation copy;
        switch (kind) {
            case 0:
                copy = new SplashResultPostContinuation(viewModel, continuation, 0);
                ((SplashResultPostContinuation) copy).value = value;
                break;
            // Any nonzero kind, negatives included, maps to 1 in the copy.
            default:
                copy = new SplashResultPostContinuation(viewModel, continuation, 1);
                ((SplashResultPostContinuation) copy).value = value;
        }
        return copy;
    }

    @Override
    public Object invoke(Object result, Object continuation) {
        // Both branches cast the item to NetworkResult, so any other type throws
        // ClassCastException before create runs.
        switch (kind) {
            case 0:
                return ((SplashResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SplashResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object coroutine = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                // Unlike the loyalty lambdas, this uses setValue, which LiveData allows only on
                // the main thread, so the collecting coroutine must run there. The new value can
                // be read with getValue as soon as this returns.
                viewModel.mutableEvents.setValue((NetworkResult) value);
                return coroutine;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.mutableState.setValue((NetworkResult) value);
                return coroutine;
        }
    }
}
