/*
 * One instance serves a single ProfileViewModel2 state for its lifetime: kind 0 writes
 * profileState, 1 planState, and any other value settingsState.
 */
package app.viewmodel;

import com.lorrovia.yatha.network.base.NetworkResult;

// Sets each collected result on the ProfileViewModel2 field selected by kind.
public final class ProfileResultEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final ProfileViewModel2 owner;

    public ProfileResultEmitter(ProfileViewModel2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object emit(Object res, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The cast precedes the switch, so a mistyped element fails before any state is written,
        // while null reaches setValue unchanged.
        NetworkResult result = (NetworkResult) res;
        switch (kind) {
            case 0:
                owner.profileState.setValue(result);
                break;
            case 1:
                owner.planState.setValue(result);
                break;
            default:
                owner.settingsState.setValue(result);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
