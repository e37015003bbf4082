package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import com.bumptech.glide.e_2;
import kotlin.Unit;
import ph.a_2;
import qh.i_2;
import yh.p_2;
import oh.d_2;

/**
 * Stores one NetworkResult in PlayerViewModel. Selector 0 feeds mutableEvents and any other value
 * feeds mutableState.
 */
public final class ValueUpdater extends i_2 implements p_2 {
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    public final /* synthetic */ PlayerViewModel owner;

    public ValueUpdater(PlayerViewModel playerViewModel, d_2 continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = playerViewModel;
    }

    /**
     * Returns a new instance holding obj, so the receiver's own value is never overwritten.
     */
    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        switch (this.selector) {
            case 0:
                ValueUpdater valueUpdater = new ValueUpdater(this.owner, continuation2, 0);
                valueUpdater.value = obj;
                return valueUpdater;
            // Any non-zero selector becomes 1 in the copy. A third target would need its own case
            // here as well as in invokeSuspend.
            default:
                ValueUpdater valueUpdater2 = new ValueUpdater(this.owner, continuation2, 1);
                valueUpdater2.value = obj;
                return valueUpdater2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.selector;
        NetworkResult networkResult = (NetworkResult) obj;
        d_2 continuation2 = (d_2) obj2;
        switch (i8) {
            case 0:
                ValueUpdater valueUpdater = (ValueUpdater) create(networkResult, continuation2);
                b0_2 unit = Unit.INSTANCE;
                valueUpdater.invokeSuspend(unit);
                return unit;
            default:
                ValueUpdater valueUpdater2 = (ValueUpdater) create(networkResult, continuation2);
                b0_2 unit2 = Unit.INSTANCE;
                valueUpdater2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i8 = this.selector;
        b0_2 unit = Unit.INSTANCE;
        PlayerViewModel playerViewModel = this.owner;
        switch (i8) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                e_2.F(obj);
                // value is set only by create. On an instance built directly by the constructor it
                // is null, and setValue then stores null.
                NetworkResult networkResult = (NetworkResult) this.value;
                playerViewModel.mutableEvents.setValue(networkResult);
                break;
            default:
                a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
                e_2.F(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                playerViewModel.mutableState.setValue(networkResult2);
                break;
        }
        return unit;
    }
}
