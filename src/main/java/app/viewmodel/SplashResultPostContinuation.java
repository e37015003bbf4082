package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Suspend lambda that sets each collected NetworkResult on the SplashViewModel field selected by kind.
public final class SplashResultPostContinuation extends qh.i_2 implements yh.p_2 {
    /**
     * Kind 0 sets mutableEvents and any other kind sets mutableState.
     */
    public final int kind;
    public final SplashViewModel viewModel;
    public Object value;

    public SplashResultPostContinuation(SplashViewModel viewModel, oh.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public oh.d_2 create(Object value, oh.d_2 continuation) {
        oh.d_2 copy;
        // Copies must keep value, because invokeSuspend reads this.value. Every non-zero kind is
        // stored as 1.
        switch (kind) {
            case 0:
                copy = new SplashResultPostContinuation(viewModel, continuation, 0);
                ((SplashResultPostContinuation) copy).value = value;
                break;
            default:
                copy = new SplashResultPostContinuation(viewModel, continuation, 1);
                ((SplashResultPostContinuation) copy).value = value;
        }
        return copy;
    }

    @Override
    public Object invoke(Object result, Object continuation) {
        // A fresh copy per call keeps each emission's result separate.
        switch (kind) {
            case 0:
                return ((SplashResultPostContinuation) create((NetworkResult) result, ((oh.d_2) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SplashResultPostContinuation) create((NetworkResult) result, ((oh.d_2) continuation))).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object coroutine = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // result only goes to F. What gets set comes from value, and it is set rather than
                // posted, unlike the other continuations.
                com.bumptech.glide.e_2.F(result);
                viewModel.mutableEvents.setValue((NetworkResult) value);
                return coroutine;
            default:
                com.bumptech.glide.e_2.F(result);
                viewModel.mutableState.setValue((NetworkResult) value);
                return coroutine;
        }
    }
}
