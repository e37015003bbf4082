/*
 * Adapts network results for the edit-personalized screen into calls on its activity, as a
 * one-argument Kotlin function that returns Unit for each result it handles. The kind fixed at
 * construction picks the payload type: 0 expects a SuccessResponse and forwards it to
 * handlePlayResponse, while any other value expects a ViewAllContentResponse and forwards it to
 * handleContentResponse. Both branches map Success, NetworkError and Loading the same way, so a
 * change to one mapping usually belongs in both.
 */
package app.ui2;

import com.lorrovia.yatha.activities.EditPersonalizedActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.SuccessResponse;
import com.lorrovia.yatha.network.response.ViewAllContentResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditPersonalizedResultHandler implements Function1 {

    /**
     * 0 selects the play-response branch; every other value, including negative ones, falls
     * through to the content-response branch.
     */
    public final int kind;
    public final EditPersonalizedActivity activity;

    public EditPersonalizedResultHandler(EditPersonalizedActivity editPersonalizedActivity, int i) {
        this.kind = i;
        this.activity = editPersonalizedActivity;
    }

    @Override
    public final Object invoke(Object p1) {

        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                NetworkResult result = (NetworkResult) p1;
                EditPersonalizedActivity activity = this.activity;
                {
                    if (result instanceof NetworkResult.Success) {
                        SuccessResponse successResponse = (SuccessResponse) ((NetworkResult.Success) result).getData();
                        activity.handlePlayResponse(successResponse);
                        return unit;
                    }
                    // A network error can still carry a body. When it does, the body is handled
                    // exactly like a success. Only an error without data reaches initViews and the
                    // failure dialog, whose second argument is an empty string.
                    if (result instanceof NetworkResult.NetworkError) {
                        NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) result;
                        SuccessResponse data = (SuccessResponse) networkError.getData();
                        if (data == null) {
                            activity.initViews();
                            activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                        } else {
                            activity.handlePlayResponse(data);
                        }
                        return unit;
                    }
                    // Loading triggers initData. A NetworkResult of any other subtype throws
                    // NoWhenBranchMatchedException rather than being ignored.
                    if (result instanceof NetworkResult.Loading) {
                        activity.initData();
                        return unit;
                    }
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            // Same flow as kind 0, but the payload is cast to ViewAllContentResponse, so a result
            // whose data has another type fails here with ClassCastException.
            default: {
                NetworkResult result2 = (NetworkResult) p1;
                EditPersonalizedActivity activity2 = this.activity;
                {
                    if (result2 instanceof NetworkResult.Success) {
                        ViewAllContentResponse viewAllContentResponse = (ViewAllContentResponse) ((NetworkResult.Success) result2).getData();
                        activity2.handleContentResponse(viewAllContentResponse);
                        return unit;
                    }
                    if (result2 instanceof NetworkResult.NetworkError) {
                        NetworkResult.NetworkError networkError2 = (NetworkResult.NetworkError) result2;
                        ViewAllContentResponse data2 = (ViewAllContentResponse) networkError2.getData();
                        if (data2 == null) {
                            activity2.initViews();
                            activity2.showFailureDialog(String.valueOf(networkError2.getMessage()), "");
                        } else {
                            activity2.handleContentResponse(data2);
                        }
                        return unit;
                    }
                    if (result2 instanceof NetworkResult.Loading) {
                        activity2.initData();
                        return unit;
                    }
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        }
    }
}
