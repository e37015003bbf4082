/*
 * Hands a NetworkResult to one of two fields of a PlayerViewModel through setValue, acting as a
 * two-argument suspend lambda. invoke casts its arguments and has create build a copy with the
 * same owner and selector, storing the result in value. It then runs that copy's invokeSuspend at
 * once. Selector 0 writes mutableEvents, and any other selector writes mutableState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class ValueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ PlayerViewModel owner;

    public ValueUpdater(PlayerViewModel playerViewModel, Continuation continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Selector 0 is kept. Any other value, such as 1 or 9, is copied as 1, so the copy still
        // reaches the default branch of invokeSuspend and writes mutableState.
        switch (this.selector) {
            case 0:
                ValueUpdater valueUpdater = new ValueUpdater(this.owner, continuation2, 0);
                valueUpdater.value = obj;
                return valueUpdater;
            default:
                ValueUpdater valueUpdater2 = new ValueUpdater(this.owner, continuation2, 1);
                valueUpdater2.value = obj;
                return valueUpdater2;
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
                ValueUpdater valueUpdater = (ValueUpdater) create(networkResult, continuation2);
                Unit unit = Unit.INSTANCE;
                // Unit is the resume value, so throwOnFailure does not throw; the copy's return
                // value is dropped, and Unit is returned.
                valueUpdater.invokeSuspend(unit);
                return unit;
            default:
                ValueUpdater valueUpdater2 = (ValueUpdater) create(networkResult, continuation2);
                Unit unit2 = Unit.INSTANCE;
                valueUpdater2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i8 = this.selector;
        Unit unit = Unit.INSTANCE;
        PlayerViewModel playerViewModel = this.owner;
        switch (i8) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result argument is rethrown here, so neither field is written.
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult = (NetworkResult) this.value;
                // Selector 0 maps to mutableEvents here, the reverse of PostValueLambda, where 0
                // maps to mutableState.
                playerViewModel.mutableEvents.setValue(networkResult);
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                playerViewModel.mutableState.setValue(networkResult2);
                break;
        }
        // Returns Unit without suspending, after exactly one setValue call.
        return unit;
    }
}
