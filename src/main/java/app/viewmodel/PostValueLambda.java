package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import com.bumptech.glide.e_2;
import kotlin.Unit;
import ph.a_2;
import qh.i_2;
import yh.p_2;
import oh.d_2;

/**
 * PagesViewModel variant that uses postValue instead of setValue. Selector 0 feeds mutableState
 * and any other value feeds mutableEvents.
 */
public final class PostValueLambda extends i_2 implements p_2 {
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ PagesViewModel owner;

    public PostValueLambda(PagesViewModel pagesViewModel, d_2 continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = pagesViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        switch (this.selector) {
            case 0:
                PostValueLambda postValueLambda = new PostValueLambda(this.owner, continuation2, 0);
                postValueLambda.value = obj;
                return postValueLambda;
            // Non-zero selectors collapse to 1 in the copy. A third target would need its own case
            // here as well as in invokeSuspend.
            default:
                PostValueLambda postValueLambda2 = new PostValueLambda(this.owner, continuation2, 1);
                postValueLambda2.value = obj;
                return postValueLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.selector;
        NetworkResult networkResult = (NetworkResult) obj;
        d_2 continuation2 = (d_2) obj2;
        switch (i8) {
            case 0:
                PostValueLambda postValueLambda = (PostValueLambda) create(networkResult, continuation2);
                b0_2 unit = Unit.INSTANCE;
                postValueLambda.invokeSuspend(unit);
                return unit;
            default:
                PostValueLambda postValueLambda2 = (PostValueLambda) create(networkResult, continuation2);
                b0_2 unit2 = Unit.INSTANCE;
                postValueLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i8 = this.selector;
        b0_2 unit = Unit.INSTANCE;
        PagesViewModel pagesViewModel = this.owner;
        switch (i8) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                e_2.F(obj);
                // Null when this instance was not built by create; postValue then posts null.
                NetworkResult networkResult = (NetworkResult) this.value;
                // postValue may be called off the main thread. Observers get the value later, and
                // if several posts arrive before delivery only the last one is seen.
                pagesViewModel.mutableState.postValue(networkResult);
                break;
            default:
                a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
                e_2.F(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                pagesViewModel.mutableEvents.postValue(networkResult2);
                break;
        }
        return unit;
    }
}
