/*
 * Forwards each value a Kotlin flow emits to ShortsViewModel2, picking the handler by caseId: 0
 * routes to onLikeResult, and every other value, 1 through 7 and anything beyond, routes to
 * onFeedResult. emit casts each value to NetworkResult, so the collected flow must emit only that
 * type or the cast throws ClassCastException.
 */
package app.shorts;

import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class NetworkResultForwarder implements FlowCollector {
    /**
     * Only 0 differs in effect; cases 1 through 7 and the default branch all make the same call.
     */
    public final int caseId;
    public final ShortsViewModel2 viewModel;

    public NetworkResultForwarder(ShortsViewModel2 shortsViewModel2, int i) {
        this.caseId = i;
        this.viewModel = shortsViewModel2;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation2) {
        switch (this.caseId) {
            case 0:
                NetworkResult networkResult3 = (NetworkResult) obj;
                this.viewModel.onLikeResult(networkResult3);
                break;
            case 1:
                NetworkResult networkResult4 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult4);
                break;
            case 2:
                NetworkResult networkResult5 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult5);
                break;
            case 3:
                NetworkResult networkResult6 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult6);
                break;
            case 4:
                NetworkResult networkResult7 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult7);
                break;
            case 5:
                NetworkResult networkResult8 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult8);
                break;
            case 6:
                NetworkResult networkResult9 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult9);
                break;
            case 7:
                NetworkResult networkResult10 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult10);
                break;
            default:
                NetworkResult networkResult11 = (NetworkResult) obj;
                this.viewModel.onFeedResult(networkResult11);
                break;
        }
        // Returning Unit.INSTANCE ends emit without suspending, so the upstream flow resumes as
        // soon as the handler returns; an exception from the handler is not caught and reaches the
        // collecting coroutine.
        return Unit.INSTANCE;
    }
}
