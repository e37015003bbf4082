/*
 * Hands a NetworkResult to one of two fields of a DownloadOptionHolder through setValue, acting as
 * a two-argument suspend lambda. invoke casts its arguments and has create build a copy with the
 * same owner and selector, storing the result in value. It then runs that copy's invokeSuspend
 * directly. Selector 0 writes state, and any other selector writes options.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class SetValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ DownloadOptionHolder owner;

    public SetValueLambda(DownloadOptionHolder downloadOptionHolder, Continuation continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = downloadOptionHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Selector 0 is kept. Any other selector, for example 1 or 5, is copied as 1, and
        // invokeSuspend's default branch sends that copy to options, the same field the original
        // value would have chosen.
        switch (this.selector) {
            case 0:
                SetValueLambda setValueLambda = new SetValueLambda(this.owner, continuation2, 0);
                setValueLambda.value = obj;
                return setValueLambda;
            default:
                SetValueLambda setValueLambda2 = new SetValueLambda(this.owner, continuation2, 1);
                setValueLambda2.value = obj;
                return setValueLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.selector;
        // A first argument that is not a NetworkResult, or a second that is not a Continuation,
        // throws ClassCastException here, before any copy is built.
        NetworkResult networkResult = (NetworkResult) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i8) {
            case 0:
                SetValueLambda setValueLambda = (SetValueLambda) create(networkResult, continuation2);
                Unit unit = Unit.INSTANCE;
                // Passing Unit as the resume value gets past throwOnFailure; what invokeSuspend
                // returns is discarded, and invoke returns Unit.
                setValueLambda.invokeSuspend(unit);
                return unit;
            default:
                SetValueLambda setValueLambda2 = (SetValueLambda) create(networkResult, continuation2);
                Unit unit2 = Unit.INSTANCE;
                setValueLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i8 = this.selector;
        Unit unit = Unit.INSTANCE;
        DownloadOptionHolder downloadOptionHolder = this.owner;
        switch (i8) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result argument is rethrown before value is read, leaving both owner
                // fields untouched.
                kotlin.ResultKt.throwOnFailure(obj);
                // A null value passes this cast and is handed to setValue as null.
                NetworkResult networkResult = (NetworkResult) this.value;
                downloadOptionHolder.state.setValue(networkResult);
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                downloadOptionHolder.options.setValue(networkResult2);
                break;
        }
        // No branch suspends; each makes one setValue call and then returns Unit.
        return unit;
    }
}
