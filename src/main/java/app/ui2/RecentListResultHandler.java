/*
 * Routes network results for the recent-list screen into its activity, as a one-argument Kotlin
 * function returning Unit. The kind chosen at construction names the request being answered: 0 is
 * the list load, passed to onRecentListResponse; 1 is a single delete, passed to onDeleteResponse;
 * any other value is a clear-all, passed to onClearResponse. Each branch treats a success and an
 * error that still carries data the same way. When the error has no data, it falls back to
 * initViews plus a failure dialog, and it calls initData while loading.
 */
package app.ui2;

import com.lorrovia.yatha.activities.RecentListActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.RecentListResponse;
import com.lorrovia.yatha.network.response.SuccessResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecentListResultHandler implements Function1 {

    /**
     * Every value other than 0 and 1 selects the clear branch, so 2 and 7, for example, both wire
     * up onClearResponse.
     */
    public final int kind;
    public final RecentListActivity activity;

    public RecentListResultHandler(RecentListActivity recentListActivity, int i) {
        this.kind = i;
        this.activity = recentListActivity;
    }

    @Override
    public final Object invoke(Object p1) {

        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // The cast assumes the input is a NetworkResult; anything else throws
                // ClassCastException before any branch runs.
                NetworkResult result = (NetworkResult) p1;
                RecentListActivity activity = this.activity;
                if (result instanceof NetworkResult.Success) {
                    activity.onRecentListResponse((RecentListResponse) ((NetworkResult.Success) result).getData());
                } else if (result instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) result;
                    RecentListResponse data = (RecentListResponse) networkError.getData();
                    if (data == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                    } else {
                        activity.onRecentListResponse(data);
                    }
                } else {
                    // Loading is tested last, so only the three known subtypes reach the activity.
                    // An unknown subtype throws NoWhenBranchMatchedException instead of returning
                    // Unit.
                    if (!(result instanceof NetworkResult.Loading)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    activity.initData();
                }
                return unit;
            }
            // The delete and clear branches both expect a SuccessResponse, unlike kind 0, which
            // expects a RecentListResponse. Pairing a kind with the wrong request fails at the
            // data cast.
            case 1: {
                NetworkResult result2 = (NetworkResult) p1;
                RecentListActivity activity2 = this.activity;
                if (result2 instanceof NetworkResult.Success) {
                    activity2.onDeleteResponse((SuccessResponse) ((NetworkResult.Success) result2).getData());
                } else if (result2 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError2 = (NetworkResult.NetworkError) result2;
                    SuccessResponse data2 = (SuccessResponse) networkError2.getData();
                    if (data2 == null) {
                        activity2.initViews();
                        activity2.showFailureDialog(String.valueOf(networkError2.getMessage()), "");
                    } else {
                        activity2.onDeleteResponse(data2);
                    }
                } else {
                    if (!(result2 instanceof NetworkResult.Loading)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    activity2.initData();
                }
                return unit;
            }
            default: {
                NetworkResult result3 = (NetworkResult) p1;
                RecentListActivity activity3 = this.activity;
                if (result3 instanceof NetworkResult.Success) {
                    activity3.onClearResponse((SuccessResponse) ((NetworkResult.Success) result3).getData());
                } else if (result3 instanceof NetworkResult.NetworkError) {
                    // An error that carries data calls onClearResponse just as a success does, so
                    // the activity cannot tell the two apart from this call alone.
                    NetworkResult.NetworkError networkError3 = (NetworkResult.NetworkError) result3;
                    SuccessResponse data3 = (SuccessResponse) networkError3.getData();
                    if (data3 == null) {
                        activity3.initViews();
                        activity3.showFailureDialog(String.valueOf(networkError3.getMessage()), "");
                    } else {
                        activity3.onClearResponse(data3);
                    }
                } else {
                    if (!(result3 instanceof NetworkResult.Loading)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    activity3.initData();
                }
                return unit;
            }
        }
    }
}
