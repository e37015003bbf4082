/*
 * Passes a NetworkResult from a login-related request to the matching LoginActivity handler, and
 * kind picks the payload type. Kinds 0 and 1 both read ValidatePhoneResponse, 2 reads
 * GoogleLoginResponse, and any other kind reads ConCurrentLoginResponse. Every branch splits the
 * same way: Success hands its data on, NetworkError hands its data on if present or else hides
 * loading and shows a failure dialog, and Loading shows the loading indicator. Any other subtype
 * throws NoWhenBranchMatchedException, and each call returns Unit.INSTANCE to satisfy the
 * Function1 contract.
 */
package app.auth.handlers;

import com.lorrovia.yatha.activities.auth.LoginActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.ConCurrentLoginResponse;
import com.lorrovia.yatha.network.response.GoogleLoginResponse;
import com.lorrovia.yatha.network.response.ValidatePhoneResponse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * LoginResponseHandler — shared NetworkResult handler for validate-phone,
 * Google login, and concurrent-user login responses.
 */
public final class LoginResponseHandler implements Function1 {
    /**
     * Selects which response type and activity handler invoke uses; values above 2 all fall to the
     * concurrent-login branch.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean pendingExit = LoginActivity.sessionExitPending;
                NetworkResult networkResult = (NetworkResult) obj;
                LoginActivity activity = this.activity;
                if (networkResult instanceof NetworkResult.Success) {
                    // The payload is cast to the branch's response type; data of another type
                    // throws ClassCastException here.
                    ValidatePhoneResponse validatePhoneResponse = (ValidatePhoneResponse) ((NetworkResult.Success) networkResult).getData();
                    activity.handleValidatePhone(validatePhoneResponse);
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    // Error data decides the route: with no data there is nothing to pass on, so
                    // the loading indicator is hidden and the message is shown directly.
                    if (networkError.getData() == null) {
                        activity.hideLoading();
                        // String.valueOf turns a null message into the text "null", so the dialog
                        // always receives a non-null string; the second argument is empty.
                        activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                    } else {
                        // An error that carries a response body is handed to the same handler as a
                        // success, so the activity decides how to present it.
                        activity.handleValidatePhone((ValidatePhoneResponse) networkError.getData());
                    }
                } else {
                    // After Success and NetworkError, only Loading is accepted; any further
                    // subtype ends in the exception.
                    if (!(networkResult instanceof NetworkResult.Loading)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    activity.showLoading();
                }
                return Unit.INSTANCE;
            }
            // Same as kind 0, with the same payload type and handler.
            case 1: {
                boolean pendingExit = LoginActivity.sessionExitPending;
                NetworkResult networkResult = (NetworkResult) obj;
                LoginActivity activity = this.activity;
                if (networkResult instanceof NetworkResult.Success) {
                    ValidatePhoneResponse validatePhoneResponse = (ValidatePhoneResponse) ((NetworkResult.Success) networkResult).getData();
                    activity.handleValidatePhone(validatePhoneResponse);
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    if (networkError.getData() == null) {
                        activity.hideLoading();
                        activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                    } else {
                        activity.handleValidatePhone((ValidatePhoneResponse) networkError.getData());
                    }
                } else {
                    if (!(networkResult instanceof NetworkResult.Loading)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    activity.showLoading();
                }
                return Unit.INSTANCE;
            }
            // Google sign-in branch: the same split as above, with GoogleLoginResponse as the
            // payload type.
            case 2: {
                boolean pendingExit = LoginActivity.sessionExitPending;
                NetworkResult networkResult = (NetworkResult) obj;
                LoginActivity activity = this.activity;
                if (networkResult instanceof NetworkResult.Success) {
                    GoogleLoginResponse googleLoginResponse = (GoogleLoginResponse) ((NetworkResult.Success) networkResult).getData();
                    // The Google path calls handleGoogleLogin for both Success data and
                    // NetworkError data.
                    activity.handleGoogleLogin(googleLoginResponse);
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    if (networkError.getData() == null) {
                        activity.hideLoading();
                        activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                    } else {
                        // A Google error carrying a body goes to handleGoogleLogin rather than to
                        // the failure dialog.
                        activity.handleGoogleLogin((GoogleLoginResponse) networkError.getData());
                    }
                } else {
                    if (!(networkResult instanceof NetworkResult.Loading)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    activity.showLoading();
                }
                return Unit.INSTANCE;
            }
            // Concurrent-login branch, used for kind 3 and any higher value.
            default: {
                boolean pendingExit = LoginActivity.sessionExitPending;
                NetworkResult networkResult = (NetworkResult) obj;
                LoginActivity activity = this.activity;
                if (networkResult instanceof NetworkResult.Success) {
                    ConCurrentLoginResponse conCurrentLoginResponse = (ConCurrentLoginResponse) ((NetworkResult.Success) networkResult).getData();
                    activity.handleConcurrentLogin(conCurrentLoginResponse);
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    if (networkError.getData() == null) {
                        activity.hideLoading();
                        activity.showFailureDialog(String.valueOf(networkError.getMessage()), "");
                    } else {
                        // As in the other branches, an error carrying a body is handled as a
                        // response, not as a bare failure.
                        activity.handleConcurrentLogin((ConCurrentLoginResponse) networkError.getData());
                    }
                } else {
                    if (!(networkResult instanceof NetworkResult.Loading)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    activity.showLoading();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
