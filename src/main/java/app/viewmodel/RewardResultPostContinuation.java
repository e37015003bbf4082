package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class RewardResultPostContinuation extends qh.i_2 implements yh.p_2 {
    /**
     * Kind 0 posts to rewardsState and 1 to redeemState. Anything else posts to historyState.
     */
    public final int kind;
    public final LoyaltyRewardViewModel viewModel;
    public Object value;

    public RewardResultPostContinuation(LoyaltyRewardViewModel viewModel, oh.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public oh.d_2 create(Object value, oh.d_2 continuation) {
        oh.d_2 copy;
        // The copy must carry value, because invokeSuspend posts this.value. Kinds other than 0
        // and 1 are stored as 2, so kind 4 becomes 2.
        switch (kind) {
            case 0:
                copy = new RewardResultPostContinuation(viewModel, continuation, 0);
                ((RewardResultPostContinuation) copy).value = value;
                break;
            case 1:
                copy = new RewardResultPostContinuation(viewModel, continuation, 1);
                ((RewardResultPostContinuation) copy).value = value;
                break;
            default:
                copy = new RewardResultPostContinuation(viewModel, continuation, 2);
                ((RewardResultPostContinuation) copy).value = value;
        }
        return copy;
    }

    @Override
    public Object invoke(Object result, Object continuation) {
        // Every branch builds a fresh copy per call, so repeated invocations never overwrite each
        // other's value.
        switch (kind) {
            case 0:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((oh.d_2) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((oh.d_2) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((RewardResultPostContinuation) create((NetworkResult) result, ((oh.d_2) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object value = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // result is only handed to F. The posted payload comes from value.
                com.bumptech.glide.e_2.F(result);
                viewModel.rewardsState.postValue((NetworkResult) this.value);
                return value;
            case 1:
                com.bumptech.glide.e_2.F(result);
                viewModel.redeemState.postValue((NetworkResult) this.value);
                return value;
            default:
                com.bumptech.glide.e_2.F(result);
                viewModel.historyState.postValue((NetworkResult) this.value);
                return value;
        }
    }
}
