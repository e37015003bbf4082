/*
 * Routes network results to an AllBalanceActivity. Mode 0 handles balance results, and any other
 * mode handles special-offer results. Success data goes to the matching handler method, and an
 * error that still carries data is handled the same way. An error without data shows a failure
 * dialog with the error message. invoke returns Unit in every case, so the caller gets no value
 * back.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import com.lorrovia.yatha.activities.AllBalanceActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.GetBalanceResponse;
import com.lorrovia.yatha.network.response.SpecialOfferResponse;

public final class BalanceResultHandler implements Function1<Object, Object> {
    public final int mode;
    public final AllBalanceActivity activity;

    public BalanceResultHandler(AllBalanceActivity allBalanceActivity, int i) {
        this.mode = i;
        this.activity = allBalanceActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AllBalanceActivity allBalanceActivity = this.activity;
        switch (i) {
            case 0:
                // A null argument passes this cast, matches no instanceof test and so ends in the
                // Error! toast.
                NetworkResult<? extends GetBalanceResponse> networkResult = (NetworkResult) obj;
                int i2 = AllBalanceActivity.DEFAULT_CODE;
                if (networkResult instanceof NetworkResult.Success) {
                    allBalanceActivity.handleBalanceResponse((GetBalanceResponse) ((NetworkResult.Success) networkResult).getData());
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    // Without data, the balance case calls initViews before showing the dialog.
                    // The message is appended to a StringBuilder, so a null message appears as the
                    // text null.
                    if (networkError.getData() == null) {
                        allBalanceActivity.initViews();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(networkError.getMessage());
                        allBalanceActivity.showFailureDialog(sb2.toString(), "");
                    } else {
                        allBalanceActivity.handleBalanceResponse((GetBalanceResponse) networkError.getData());
                    }
                } else {
                    // In the balance case, Loading triggers initData, and any result type not
                    // matched above shows an Error! toast.
                    if (networkResult instanceof NetworkResult.Loading) {
                        allBalanceActivity.initData();
                    } else {
                        allBalanceActivity.showToast("Error!");
                    }
                }
                break;
            default:
                NetworkResult<? extends SpecialOfferResponse> networkResult2 = (NetworkResult) obj;
                int i3 = AllBalanceActivity.DEFAULT_CODE;
                if (networkResult2 instanceof NetworkResult.Success) {
                    allBalanceActivity.handleSpecialOffers((SpecialOfferResponse) ((NetworkResult.Success) networkResult2).getData());
                } else if (networkResult2 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError2 = (NetworkResult.NetworkError) networkResult2;
                    // This special-offer branch shows the failure dialog without calling initViews
                    // first.
                    if (networkError2.getData() == null) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(networkError2.getMessage());
                        allBalanceActivity.showFailureDialog(sb3.toString(), "");
                    } else {
                        allBalanceActivity.handleSpecialOffers((SpecialOfferResponse) networkError2.getData());
                    }
                } else if (!(networkResult2 instanceof NetworkResult.Loading)) {
                    allBalanceActivity.showToast("Error!");
                }
                break;
        }
        return unit;
    }
}
