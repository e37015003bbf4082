/*
 * Hands a NetworkResult to one of two fields of a PagesViewModel through postValue, acting as a
 * two-argument suspend lambda. invoke casts its arguments and has create build a copy with the
 * same owner and selector that holds the result in value. It then runs that copy's invokeSuspend
 * straight away. Selector 0 targets mutableState, and any other selector targets mutableEvents.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class PostValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ PagesViewModel owner;

    public PostValueLambda(PagesViewModel pagesViewModel, Continuation continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = pagesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Selector 0 is kept. Any other value, such as 1 or 7, is copied as 1, which invokeSuspend
        // also routes to mutableEvents, so the target does not change.
        switch (this.selector) {
            case 0:
                PostValueLambda postValueLambda = new PostValueLambda(this.owner, continuation2, 0);
                postValueLambda.value = obj;
                return postValueLambda;
            default:
                PostValueLambda postValueLambda2 = new PostValueLambda(this.owner, continuation2, 1);
                postValueLambda2.value = obj;
                return postValueLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.selector;
        // A first argument that is not a NetworkResult, or a second that is not a Continuation,
        // throws ClassCastException here, before create runs.
        NetworkResult networkResult = (NetworkResult) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i8) {
            case 0:
                PostValueLambda postValueLambda = (PostValueLambda) create(networkResult, continuation2);
                Unit unit = Unit.INSTANCE;
                // Unit is passed as the resume value, so throwOnFailure accepts it; the copy's
                // return value is ignored and Unit is returned instead.
                postValueLambda.invokeSuspend(unit);
                return unit;
            default:
                PostValueLambda postValueLambda2 = (PostValueLambda) create(networkResult, continuation2);
                Unit unit2 = Unit.INSTANCE;
                postValueLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i8 = this.selector;
        Unit unit = Unit.INSTANCE;
        PagesViewModel pagesViewModel = this.owner;
        switch (i8) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result argument is rethrown here, before value is read or posted.
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult = (NetworkResult) this.value;
                // This class calls postValue, while the other updaters in this package call
                // setValue.
                pagesViewModel.mutableState.postValue(networkResult);
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                pagesViewModel.mutableEvents.postValue(networkResult2);
                break;
        }
        // Returns without suspending, so by the time invoke returns, the postValue call has
        // already been made.
        return unit;
    }
}
