/*
 * Forwards items from a coroutine flow into LoyaltyViewModel's LiveData fields, one instance per
 * target chosen by kind. The coroutine runtime calls invoke with each item. invoke calls create to
 * build a fresh copy that holds the item in value, then runs the copy's invokeSuspend, which posts
 * the item with postValue. Because postValue hands the write to the main thread, collection can
 * run on any dispatcher, but if several posts arrive before the main thread runs, observers see
 * only the last.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Suspend lambda that posts each collected NetworkResult to the LoyaltyViewModel field selected by kind.
public final class ResultPostContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final LoyaltyViewModel viewModel;
    /**
     * The item to post. Only create assigns it, so invokeSuspend relies on running on the copy
     * that create returns, as invoke does.
     */
    public Object value;

    public ResultPostContinuation(LoyaltyViewModel viewModel, kotlin.coroutines.Continuation continuation, int kind) {
        // Arity 2 tells the coroutine runtime this lambda takes one item plus a continuation.
        super(2, continuation);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.coroutines.Continuation copy;
        // Each case gives the copy its own kind, so the copy targets the same field as the
        // original.
        switch (kind) {
            case 0: {
                copy = new ResultPostContinuation(viewModel, continuation, 0);
                ((ResultPostContinuation) copy).value = value;
                break;
            }
            case 1: {
                copy = new ResultPostContinuation(viewModel, continuation, 1);
                ((ResultPostContinuation) copy).value = value;
                break;
            }
            case 2: {
                copy = new ResultPostContinuation(viewModel, continuation, 2);
                ((ResultPostContinuation) copy).value = value;
                break;
            }
            case 3: {
                copy = new ResultPostContinuation(viewModel, continuation, 3);
                ((ResultPostContinuation) copy).value = value;
                break;
            }
            case 4: {
                copy = new ResultPostContinuation(viewModel, continuation, 4);
                ((ResultPostContinuation) copy).value = value;
                break;
            }
            // Any kind outside 0 to 4 becomes 5 here, so an instance built with kind 9 yields a
            // copy that posts to redeemState, matching invokeSuspend's default.
            default: {
                copy = new ResultPostContinuation(viewModel, continuation, 5);
                ((ResultPostContinuation) copy).value = value;
            }
        }
        return copy;
    }

    @Override
    public Object invoke(Object result, Object continuation) {
        switch (kind) {
            case 0:
                // All branches do the same work. The item must be a NetworkResult or the cast
                // throws ClassCastException, and passing Unit as the resume value starts the copy
                // from its first step.
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 2:
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 3:
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 4:
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((ResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object value = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Rethrows if the coroutine was resumed with a failed Result, so nothing is posted
                // in that case.
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.pointsState.postValue((NetworkResult) this.value);
                return value;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.linkState.postValue((NetworkResult) this.value);
                return value;
            case 2:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.historyState.postValue((NetworkResult) this.value);
                return value;
            case 3:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.rewardsState.postValue((NetworkResult) this.value);
                return value;
            case 4:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.dashboardState.postValue((NetworkResult) this.value);
                return value;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.redeemState.postValue((NetworkResult) this.value);
                return value;
        }
    }
}
