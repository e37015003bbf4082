/*
 * Flow collector that writes each NetworkResult to a RegisterViewModel state: kind 0 selects
 * registerState and any other kind otpState, fixed for the instance's lifetime.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class RegisterResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final RegisterViewModel owner;

    public RegisterResultEmitter(RegisterViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // A non-NetworkResult element throws ClassCastException here.
        NetworkResult result = (NetworkResult) res;
        if (kind == 0) {
            owner.registerState.setValue(result);
        } else {
            owner.otpState.setValue(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
