/*
 * Routes items from a coroutine flow into the package screen's LiveData fields. Each collector is
 * built with a fixed kind, and emit writes every item at once with setValue, so collection has to
 * run on the main thread. emit returns Unit so that collection goes on with the next item.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the PackageViewModel field selected by kind.
public final class PackageResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final PackageViewModel owner;

    public PackageResultEmitter(PackageViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Every emitted item must be a NetworkResult, or this cast throws ClassCastException
        // before any field changes.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.mutableError.setValue(result);
                break;
            case 1:
                owner.mutablePurchase.setValue(result);
                break;
            case 2:
                owner.mutablePackageDetail.setValue(result);
                break;
            case 3:
                owner.mutableStep.setValue(result);
                break;
            case 4:
                owner.mutablePackages.setValue(result);
                break;
            case 5:
                owner.mutableVerify.setValue(result);
                // The package purchase's reply: the detail screens and the tabs read it from purchase.
                owner.mutablePurchase.setValue(result);
                break;
            // Any kind outside 0 to 5, for example 6 or -1, lands here.
            default:
                owner.mutableSubscription.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
