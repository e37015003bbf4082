/*
 * Flow collector that writes each NetworkResult to a SettingsViewModel2 state: kind 0 selects
 * mutableEvents and any other kind mutableState, the reverse of ContentStateEmitter's mapping.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

public final class SettingsResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final SettingsViewModel2 owner;

    public SettingsResultEmitter(SettingsViewModel2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        NetworkResult result = (NetworkResult) res;
        if (kind == 0) {
            owner.mutableEvents.setValue(result);
        } else {
            owner.mutableState.setValue(result);
        }
        // Unit is returned directly, so emit does not suspend.
        return kotlin.Unit.INSTANCE;
    }
}
