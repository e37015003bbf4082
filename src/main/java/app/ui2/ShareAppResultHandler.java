/*
 * Routes a NetworkResult to a ShareAppActivity as a one-argument Kotlin function. Index 0 treats
 * the payload as a ShareResponse for handleShareResponse, and any other index treats it as a
 * ShareAppResponse for showReferralInfo. Both paths handle Success, NetworkError, Loading and
 * anything else the same way, and always return kotlin.Unit.INSTANCE.
 */
package app.ui2;

import com.lorrovia.yatha.activities.ShareAppActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.ShareAppResponse;
import com.lorrovia.yatha.network.response.ShareResponse;

public final class ShareAppResultHandler implements kotlin.jvm.functions.Function1 {

    public final int index;

    public final ShareAppActivity activity;

    public ShareAppResultHandler(ShareAppActivity shareAppActivity, int i) {
        this.index = i;
        this.activity = shareAppActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ShareAppActivity shareAppActivity = this.activity;
        // Throws ClassCastException for a non-NetworkResult argument. A null argument passes this
        // cast, fails every instanceof test, and ends in the "Error!" toast.
        NetworkResult networkResult = (NetworkResult) obj;
        switch (i) {
            case 0:
                if (networkResult instanceof NetworkResult.Success) {
                    shareAppActivity.handleShareResponse((ShareResponse) ((NetworkResult.Success) networkResult).getData());
                } else {
                    if (networkResult instanceof NetworkResult.NetworkError) {
                        NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                        // A NetworkError that still carries data is handled exactly like a Success
                        // with that data.
                        if (networkError.getData() == null) {
                            shareAppActivity.initViews();
                            // String.valueOf turns a null message into the text "null".
                            // initViews() runs before the dialog is shown.
                            shareAppActivity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                        } else {
                            shareAppActivity.handleShareResponse((ShareResponse) networkError.getData());
                        }
                    } else if (networkResult instanceof NetworkResult.Loading) {
                        // Loading calls initData(), and any result type not matched above falls to
                        // the toast.
                        shareAppActivity.initData();
                    } else {
                        shareAppActivity.showToast("Error!");
                    }
                }
                return unit;
            // Every index except 0 takes this path, with the same branching but with the
            // ShareAppResponse and showReferralInfo variants.
            default:
                if (networkResult instanceof NetworkResult.Success) {
                    shareAppActivity.showReferralInfo((ShareAppResponse) ((NetworkResult.Success) networkResult).getData());
                } else {
                    if (networkResult instanceof NetworkResult.NetworkError) {
                        NetworkResult.NetworkError networkError2 = (NetworkResult.NetworkError) networkResult;
                        if (networkError2.getData() == null) {
                            shareAppActivity.initViews();
                            shareAppActivity.showFailureDialog(String.valueOf(networkError2.getMessage()), "");
                        } else {
                            shareAppActivity.showReferralInfo((ShareAppResponse) networkError2.getData());
                        }
                    } else if (networkResult instanceof NetworkResult.Loading) {
                        shareAppActivity.initData();
                    } else {
                        shareAppActivity.showToast("Error!");
                    }
                }
                return unit;
        }
    }
}
