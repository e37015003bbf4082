/*
 * Kind is set once in the constructor and picks the SearchViewModel state: 0 historyState, 1
 * errorState, 2 searchState, 3 suggestState, and any other value, such as 4 or -1, resultState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the SearchViewModel field selected by kind.
public final class SearchResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final SearchViewModel owner;

    public SearchResultEmitter(SearchViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // A null result passes the cast and reaches setValue unchanged; any other
        // non-NetworkResult throws ClassCastException here.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.historyState.setValue(result);
                break;
            case 1:
                owner.errorState.setValue(result);
                break;
            case 2:
                owner.searchState.setValue(result);
                break;
            case 3:
                owner.suggestState.setValue(result);
                break;
            default:
                owner.resultState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
