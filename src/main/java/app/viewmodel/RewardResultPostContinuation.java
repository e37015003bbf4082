/*
 * Posts items from a coroutine flow into LoyaltyRewardViewModel's LiveData fields: kind 0 feeds
 * rewardsState, 1 feeds redeemState and any other value feeds historyState. invoke builds a copy
 * through create that carries the item in value, then runs the copy's invokeSuspend at once.
 * invokeSuspend uses postValue, so the write reaches observers on the main thread whatever
 * dispatcher collects.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class RewardResultPostContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final LoyaltyRewardViewModel viewModel;
    /**
     * Set only by create, so only the copy made there has an item to post.
     */
    public Object value;

    public RewardResultPostContinuation(LoyaltyRewardViewModel viewModel, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.coroutines.Continuation copy;
        switch (kind) {
            case 0:
                copy = new RewardResultPostContinuation(viewModel, continuation, 0);
                ((RewardResultPostContinuation) copy).value = value;
                break;
            case 1:
                copy = new RewardResultPostContinuation(viewModel, continuation, 1);
                ((RewardResultPostContinuation) copy).value = value;
                break;
            // Kinds other than 0 and 1, such as 5, collapse to 2 in the copy, which still posts to
            // historyState.
            default:
                copy = new RewardResultPostContinuation(viewModel, continuation, 2);
                ((RewardResultPostContinuation) copy).value = value;
        }
        return copy;
    }

    @Override
    public Object invoke(Object result, Object continuation) {
        // The item is cast to NetworkResult before use; any other type throws ClassCastException
        // and no copy is made.
        switch (kind) {
            case 0:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((kotlin.coroutines.Continuation) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object value = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // A failed Result resume value is rethrown here, so the post below is skipped.
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.rewardsState.postValue((NetworkResult) this.value);
                return value;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.redeemState.postValue((NetworkResult) this.value);
                return value;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                viewModel.historyState.postValue((NetworkResult) this.value);
                return value;
        }
    }
}
