/*
 * Flow collector that stores each NetworkResult on a FavouriteViewModel state chosen by kind,
 * which is fixed at construction: 0 selects addState, 1 listState, and every other value
 * removeState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class FavouriteResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final FavouriteViewModel owner;

    public FavouriteResultEmitter(FavouriteViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // A null result passes this cast and is handed to the chosen state as is.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.addState.setValue(result);
                break;
            case 1:
                owner.listState.setValue(result);
                break;
            default:
                owner.removeState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
