/*
 * Delivers a NetworkResult to one of eleven fields of a PurchaseViewModel, chosen by an int fixed
 * at construction, acting as a two-argument suspend lambda. A caller invokes it with the result
 * and a Continuation. invoke has create build a fresh copy with the same owner and selector,
 * storing the result in value, then runs that copy's invokeSuspend at once. invokeSuspend checks
 * its argument with throwOnFailure, reads value back and calls setValue on the owner field that
 * matches the selector. invoke never writes the receiver's own value, so each call works on its
 * own copy.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

/**
 * Extending SuspendLambda and implementing Function2 over Object lets the runtime call invoke with
 * untyped arguments, which the casts in invoke then narrow to NetworkResult and Continuation.
 */
public final class MultiValueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create on a new copy, so it is null on an instance made directly by the
     * constructor; invokeSuspend casts it without a null check, so a null result is passed on to
     * setValue as null.
     */
    public Object value;
    // Selects which LiveData of the owner receives the result.
    public final /* synthetic */ int selector;
    /**
     * Every copy made by create receives this same reference, so all copies write into one shared
     * view model.
     */
    public final /* synthetic */ PurchaseViewModel owner;

    /**
     * The 2 given to super is the lambda's parameter count, matching Function2; continuation2 is
     * the completion, and i8 is stored as the selector unchanged.
     */
    public MultiValueUpdater(PurchaseViewModel purchaseViewModel, Continuation continuation2, int i8) {
        super(2, continuation2);
        this.selector = i8;
        this.owner = purchaseViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Cases 0 to 9 rebuild the receiver with its own selector, so those values survive
        // copying. The default builds selector 10, so any other value, for example 10 or -1,
        // becomes 10 in the copy. That copy then reaches invokeSuspend's default branch and writes
        // mutableLoad, the same field the original value would have chosen.
        switch (this.selector) {
            case 0:
                MultiValueUpdater multiValueUpdater = new MultiValueUpdater(this.owner, continuation2, 0);
                // The argument goes onto the new copy rather than onto this instance, so the
                // receiver can be invoked again without its own value changing.
                multiValueUpdater.value = obj;
                return multiValueUpdater;
            case 1:
                MultiValueUpdater multiValueUpdater2 = new MultiValueUpdater(this.owner, continuation2, 1);
                multiValueUpdater2.value = obj;
                return multiValueUpdater2;
            case 2:
                MultiValueUpdater multiValueUpdater3 = new MultiValueUpdater(this.owner, continuation2, 2);
                multiValueUpdater3.value = obj;
                return multiValueUpdater3;
            case 3:
                MultiValueUpdater multiValueUpdater4 = new MultiValueUpdater(this.owner, continuation2, 3);
                multiValueUpdater4.value = obj;
                return multiValueUpdater4;
            case 4:
                MultiValueUpdater multiValueUpdater5 = new MultiValueUpdater(this.owner, continuation2, 4);
                multiValueUpdater5.value = obj;
                return multiValueUpdater5;
            case 5:
                MultiValueUpdater multiValueUpdater6 = new MultiValueUpdater(this.owner, continuation2, 5);
                multiValueUpdater6.value = obj;
                return multiValueUpdater6;
            case 6:
                MultiValueUpdater multiValueUpdater7 = new MultiValueUpdater(this.owner, continuation2, 6);
                multiValueUpdater7.value = obj;
                return multiValueUpdater7;
            case 7:
                MultiValueUpdater multiValueUpdater8 = new MultiValueUpdater(this.owner, continuation2, 7);
                multiValueUpdater8.value = obj;
                return multiValueUpdater8;
            case 8:
                MultiValueUpdater multiValueUpdater9 = new MultiValueUpdater(this.owner, continuation2, 8);
                multiValueUpdater9.value = obj;
                return multiValueUpdater9;
            case 9:
                MultiValueUpdater multiValueUpdater10 = new MultiValueUpdater(this.owner, continuation2, 9);
                multiValueUpdater10.value = obj;
                return multiValueUpdater10;
            default:
                MultiValueUpdater multiValueUpdater11 = new MultiValueUpdater(this.owner, continuation2, 10);
                multiValueUpdater11.value = obj;
                return multiValueUpdater11;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.selector;
        // The first argument must be a NetworkResult and the second a Continuation, or a ClassCastException
        // is thrown before any copy exists.
        NetworkResult networkResult = (NetworkResult) obj;
        Continuation continuation2 = (Continuation) obj2;
        // Every branch does the same thing: create returns a Continuation that is cast back to
        // this class, the copy's body runs, and whatever invokeSuspend returns is dropped in
        // favour of Unit.
        switch (i8) {
            case 0:
                MultiValueUpdater multiValueUpdater = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit = Unit.INSTANCE;
                // The body runs directly on the caller's thread and finishes before invoke
                // returns. The resume value passed is Unit, which is not a failed Result, so
                // throwOnFailure in invokeSuspend lets it through.
                multiValueUpdater.invokeSuspend(unit);
                return unit;
            case 1:
                MultiValueUpdater multiValueUpdater2 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit2 = Unit.INSTANCE;
                multiValueUpdater2.invokeSuspend(unit2);
                return unit2;
            case 2:
                MultiValueUpdater multiValueUpdater3 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit3 = Unit.INSTANCE;
                multiValueUpdater3.invokeSuspend(unit3);
                return unit3;
            case 3:
                MultiValueUpdater multiValueUpdater4 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit4 = Unit.INSTANCE;
                multiValueUpdater4.invokeSuspend(unit4);
                return unit4;
            case 4:
                MultiValueUpdater multiValueUpdater5 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit5 = Unit.INSTANCE;
                multiValueUpdater5.invokeSuspend(unit5);
                return unit5;
            case 5:
                MultiValueUpdater multiValueUpdater6 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit6 = Unit.INSTANCE;
                multiValueUpdater6.invokeSuspend(unit6);
                return unit6;
            case 6:
                MultiValueUpdater multiValueUpdater7 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit7 = Unit.INSTANCE;
                multiValueUpdater7.invokeSuspend(unit7);
                return unit7;
            case 7:
                MultiValueUpdater multiValueUpdater8 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit8 = Unit.INSTANCE;
                multiValueUpdater8.invokeSuspend(unit8);
                return unit8;
            case 8:
                MultiValueUpdater multiValueUpdater9 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit9 = Unit.INSTANCE;
                multiValueUpdater9.invokeSuspend(unit9);
                return unit9;
            case 9:
                MultiValueUpdater multiValueUpdater10 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit10 = Unit.INSTANCE;
                multiValueUpdater10.invokeSuspend(unit10);
                return unit10;
            default:
                MultiValueUpdater multiValueUpdater11 = (MultiValueUpdater) create(networkResult, continuation2);
                Unit unit11 = Unit.INSTANCE;
                multiValueUpdater11.invokeSuspend(unit11);
                return unit11;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // For example, invoke(result, k) on an instance with selector 3 makes a copy with selector
        // 3 whose value is result. Running the copy reaches case 3 below, which calls
        // owner.mutablePayment.setValue(result) and returns Unit.
        int i8 = this.selector;
        Unit unit = Unit.INSTANCE;
        PurchaseViewModel purchaseViewModel = this.owner;
        switch (i8) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the resume argument is a failed Result, its exception is rethrown before
                // value is read. A failure therefore leaves every field of the owner unchanged,
                // and the same holds in each branch.
                kotlin.ResultKt.throwOnFailure(obj);
                // The cast passes null through. It throws ClassCastException only if value holds a
                // non-NetworkResult, which cannot happen on the invoke path because invoke casts
                // the result before calling create.
                NetworkResult networkResult = (NetworkResult) this.value;
                purchaseViewModel.mutableOrder.setValue(networkResult);
                break;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult2 = (NetworkResult) this.value;
                purchaseViewModel.mutableReceipt.setValue(networkResult2);
                break;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult3 = (NetworkResult) this.value;
                purchaseViewModel.mutableVerify.setValue(networkResult3);
                break;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult4 = (NetworkResult) this.value;
                purchaseViewModel.mutablePayment.setValue(networkResult4);
                break;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult5 = (NetworkResult) this.value;
                purchaseViewModel.mutableCoupon.setValue(networkResult5);
                break;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult6 = (NetworkResult) this.value;
                purchaseViewModel.mutableCart.setValue(networkResult6);
                break;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult7 = (NetworkResult) this.value;
                purchaseViewModel.mutableInvoice.setValue(networkResult7);
                break;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult8 = (NetworkResult) this.value;
                purchaseViewModel.mutableSubscription.setValue(networkResult8);
                break;
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult9 = (NetworkResult) this.value;
                purchaseViewModel.mutableProducts.setValue(networkResult9);
                break;
            case 9:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult10 = (NetworkResult) this.value;
                purchaseViewModel.mutableRefund.setValue(networkResult10);
                break;
            default:
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkResult networkResult11 = (NetworkResult) this.value;
                purchaseViewModel.mutableLoad.setValue(networkResult11);
                break;
        }
        // No branch suspends: each makes exactly one setValue call and falls through to return
        // Unit.
        return unit;
    }
}
