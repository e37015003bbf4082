/*
 * Each instance is bound to one HomeViewModel and one kind for its lifetime; kinds 0 to 5 map in
 * order to detailState, bannerState, rowState, footerState, genreState and listState, and any
 * value outside that range, such as 6 or -1, falls to promoState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the HomeViewModel field selected by kind.
public final class HomeResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final HomeViewModel owner;

    public HomeResultEmitter(HomeViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The cast fails with ClassCastException for any emitted value that is not a
        // NetworkResult, before any state is touched.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.detailState.setValue(result);
                break;
            case 1:
                owner.bannerState.setValue(result);
                break;
            case 2:
                owner.rowState.setValue(result);
                break;
            case 3:
                owner.footerState.setValue(result);
                break;
            case 4:
                owner.genreState.setValue(result);
                break;
            case 5:
                owner.listState.setValue(result);
                break;
            default:
                owner.promoState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
