/*
 * Routes the continue-watching screen's network results back into its activity, and the integer
 * kind fixed at construction picks one of two result paths. invoke casts its argument to
 * NetworkResult. Kind 0 feeds a LastWatchAllResponse into onLoadedCallBack, and every other kind
 * feeds a SuccessResponse into onLoadAllCallBack. Both paths call initData on Loading. A bodyless
 * NetworkError resets the views and shows its message, and an error that carries a body goes to
 * the same callback as a success. Each call returns Unit.INSTANCE, so the handler fits a Kotlin
 * one-argument function slot.
 */
package app.ui2;

import com.lorrovia.yatha.activities.ContinueToWatchListActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.LastWatchAllResponse;
import com.lorrovia.yatha.network.response.SuccessResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles last-watch network results from
 * {@link ContinueToWatchListActivity}.
 */
public final class ContinueWatchListHandler implements Function1 {
    /**
     * kind decides which path invoke takes for every result this instance receives.
     */
    public ContinueWatchListHandler(ContinueToWatchListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Only 0 selects the last-watch path; any other value, including negatives, selects the second
     * path.
     */
    public final int kind;
    public final ContinueToWatchListActivity activity;

    @Override
    public Object invoke(Object obj) {
        ContinueToWatchListActivity activity = this.activity;
        switch (kind) {
            case 0:
                // An argument that is not a NetworkResult fails this cast with ClassCastException.
                // A null passes the cast, matches no branch and ends in
                // NoWhenBranchMatchedException.
                return onLastWatchResult(activity, (NetworkResult) obj);
            default:
                return onDeleteResult(activity, (NetworkResult) obj);
        }
    }

    /**
     * An error that carries a body goes to onLoadedCallBack just like a success. Only a bodyless
     * error resets the views and shows the message, with a null message shown as "null".
     */
    private static final Unit onLastWatchResult(ContinueToWatchListActivity this$0, NetworkResult statusData) {
        if (statusData instanceof NetworkResult.Success) {
            this$0.onLoadedCallBack((LastWatchAllResponse) ((NetworkResult.Success) statusData).getData());
        } else if (statusData instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) statusData;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.onLoadedCallBack((LastWatchAllResponse) networkError.getData());
            }
        } else if (statusData instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same shape as onLastWatchResult, but the payload is cast to SuccessResponse and goes to
     * onLoadAllCallBack. A Success holding null data still reaches that callback as null.
     */
    private static final Unit onDeleteResult(ContinueToWatchListActivity this$0, NetworkResult networkResult) {
        if (networkResult instanceof NetworkResult.Success) {
            this$0.onLoadAllCallBack((SuccessResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                // String.valueOf turns a null message into the text "null" rather than throwing.
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.onLoadAllCallBack((SuccessResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            // Reached only for null or a NetworkResult subtype other than the three tested.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
