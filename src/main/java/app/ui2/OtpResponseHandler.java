/*
 * Routes the OTP screen's network results back into OTPActivity, and the integer kind picks one of
 * eight result paths. invoke casts its argument to NetworkResult. Kinds 0 and 4 pass a
 * LoginResponse to handleLogin or handleOtpLogin, 2 and 3 both pass a SuccessResponse to
 * handleSuccessResponse, 5 goes to handleContinueLogin, 6 to handleConcurrentLogin, and any other
 * kind to handleResendOtp. Every path calls initData on Loading and resets the views and shows the
 * message for a bodyless NetworkError. Kind 1 reads the registration-validation response itself:
 * with a security key it starts a register request on RegisterViewModel's scope.
 */
package app.ui2;

import com.lorrovia.yatha.activities.OTPActivity;
import com.lorrovia.yatha.model.ErrorVO;
import com.lorrovia.yatha.model.ValidatePhoneVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.request.RegisterRequest;
import com.lorrovia.yatha.network.response.ConCurrentLoginResponse;
import com.lorrovia.yatha.network.response.ContinueLoginResponse;
import com.lorrovia.yatha.network.response.LoginResponse;
import com.lorrovia.yatha.network.response.RegisterOTPValidateResponse;
import com.lorrovia.yatha.network.response.RegisterOTPVerifyResponseBody;
import com.lorrovia.yatha.network.response.ResendOTPResponse;
import com.lorrovia.yatha.network.response.SuccessResponse;

import app.util.PreferencesHelper;
import app.viewmodel.NetworkRequestLambda;
import app.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles OTP-flow network results from {@link OTPActivity}.
 */
public final class OtpResponseHandler implements Function1<Object, Unit> {
    public OtpResponseHandler(OTPActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Values 0 to 6 each pick a named path. Every other value, including negatives, falls to the
     * resend path.
     */
    public final int kind;
    public final OTPActivity activity;

    @Override
    public Unit invoke(Object obj) {
        OTPActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A non-NetworkResult argument throws ClassCastException here. A null passes the
                // cast and then ends in NoWhenBranchMatchedException inside the chosen path.
                return onLoginResult(activity, (NetworkResult) obj);
            case 1:
                return onRegisterOtpValidateResult(activity, (NetworkResult) obj);
            case 2:
                return onSuccessResult(activity, (NetworkResult) obj);
            case 3:
                return onSecondSuccessResult(activity, (NetworkResult) obj);
            case 4:
                return onOtpLoginResult(activity, (NetworkResult) obj);
            case 5:
                return onContinueLoginResult(activity, (NetworkResult) obj);
            case 6:
                return onConcurrentLoginResult(activity, (NetworkResult) obj);
            default:
                return onResendOtpResult(activity, (NetworkResult) obj);
        }
    }

    /**
     * A Success and an error that carries a body both reach handleLogin, so that method must cope
     * with the payload of either. A body of another type fails the LoginResponse cast.
     */
    private static final Unit onLoginResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleLogin((LoginResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                // String.valueOf turns a null message into the text "null" instead of throwing.
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleLogin((LoginResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * On Success the views are reset first, whatever the body holds, and a null body stops there
     * with nothing shown. A response marked successful leads to the register request only when its
     * inner body and security key are both present. A response not marked successful shows its
     * first error, or its message when there are no errors.
     */
    private static final Unit onRegisterOtpValidateResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            BaseObjectAPIResponse data = (RegisterOTPValidateResponse) ((NetworkResult.Success) networkResult).getData();
            this$0.initViews();
            if (data != null) {
                if (data.isResponseSuccess()) {
                    RegisterOTPVerifyResponseBody responseBody = (RegisterOTPVerifyResponseBody) data.getData();
                    if (responseBody != null) {
                        String securityKey = responseBody.getSecurityKey();
                        // With no security key nothing more happens, so handleVersionUpdate below
                        // is skipped too.
                        if (securityKey != null) {
                            ValidatePhoneVO validatePhoneVO = OTPActivity.pendingValidatePhone;
                            // pendingValidatePhone is static on OTPActivity. When it is null no
                            // register request is sent, but the version-update handling below
                            // still runs.
                            if (validatePhoneVO != null) {
                                validatePhoneVO.setOtpCode(this$0.otpCode);
                                validatePhoneVO.setSecurityKey(securityKey);
                                // The static field is read again instead of reusing
                                // validatePhoneVO. While it is unchanged this is the record just
                                // updated, so the request carries this activity's otpCode and the
                                // new security key.
                                ValidatePhoneVO currentPhoneVO = OTPActivity.pendingValidatePhone;
                                if (currentPhoneVO != null) {
                                    // spend_time_id reads as -1 when none has been stored; signupSource keeps its default, 1.
                                    RegisterRequest request = new RegisterRequest(currentPhoneVO.getPhoneNo(), currentPhoneVO.getOtpCode(), securityKey, this$0.deviceId, PreferencesHelper.getPreferences(com.bumptech.glide.e_2.appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)").getLong("spend_time_id", -1L), 1);
                                    RegisterViewModel registerViewModel =
                                            (RegisterViewModel) this$0.registerViewModelLazy.getValue();
                                    // The request runs as a coroutine in the view model's scope,
                                    // so it is cancelled when that scope is cancelled rather than
                                    // being tied to this callback.
                                    kotlinx.coroutines.BuildersKt.launch(
                                            androidx.lifecycle.ViewModelKt.getViewModelScope(registerViewModel),
                                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkRequestLambda(registerViewModel, request, null, 7));
                                }
                            }
                            // Runs once the register request has been started, without waiting for
                            // its result.
                            this$0.handleVersionUpdate(data.getVersionUpgradeCode(), data.getVersionUpgradeTitle(), data.getVersionUpgradeMessage(), data.getVersionUpgradeUrl());
                        }
                    }
                } else if (data.getErrors() == null || data.getErrors().isEmpty()) {
                    // With a null or empty error list, the response's message is passed on instead
                    // of an error code.
                    com.bumptech.glide.f_2.H(this$0, data.getMessage());
                } else {
                    // Only the first error is used: its code and message go to handleApiError with
                    // an empty third argument, and any later errors are dropped.
                    this$0.handleApiError(((ErrorVO) data.getErrors().get(0)).getCode(), ((ErrorVO) data.getErrors().get(0)).getMessage(), "");
                }
            }
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            // An error that carries a body is read as a RegisterOTPValidateResponse, and its
            // errors or message are shown after the views are reset.
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.initViews();
                // A body of another type throws ClassCastException here, after the views were
                // already reset.
                BaseObjectAPIResponse errorData = (RegisterOTPValidateResponse) networkError.getData();
                if (errorData.getErrors() == null || errorData.getErrors().isEmpty()) {
                    com.bumptech.glide.f_2.H(this$0, errorData.getMessage());
                } else {
                    this$0.handleApiError(((ErrorVO) errorData.getErrors().get(0)).getCode(), ((ErrorVO) errorData.getErrors().get(0)).getMessage(), "");
                }
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * Identical to onSecondSuccessResult, so kinds 2 and 3 behave the same and both end in
     * handleSuccessResponse.
     */
    private static final Unit onSuccessResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleSuccessResponse((SuccessResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleSuccessResponse((SuccessResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            // Loading only calls initData; the result that follows comes through this same path on
            // a later invoke.
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    private static final Unit onSecondSuccessResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleSuccessResponse((SuccessResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleSuccessResponse((SuccessResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same shape as onLoginResult, but the payload goes to handleOtpLogin. Kinds 0 and 4 differ
     * only in which activity handler receives it.
     */
    private static final Unit onOtpLoginResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleOtpLogin((LoginResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleOtpLogin((LoginResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * A Success holding null data still reaches handleContinueLogin, since casting null to
     * ContinueLoginResponse does not fail.
     */
    private static final Unit onContinueLoginResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleContinueLogin((ContinueLoginResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleContinueLogin((ContinueLoginResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * A ConCurrentLoginResponse from either a success or an error body goes to
     * handleConcurrentLogin.
     */
    private static final Unit onConcurrentLoginResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleConcurrentLogin((ConCurrentLoginResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleConcurrentLogin((ConCurrentLoginResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    /**
     * The default target of invoke, so kind 7 and any unlisted kind land here.
     */
    private static final Unit onResendOtpResult(OTPActivity this$0, NetworkResult networkResult) {
        int i = OTPActivity.verifyMode;
        if (networkResult instanceof NetworkResult.Success) {
            this$0.handleResendOtp((ResendOTPResponse) ((NetworkResult.Success) networkResult).getData());
        } else if (networkResult instanceof NetworkResult.NetworkError) {
            NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
            if (networkError.getData() == null) {
                this$0.initViews();
                this$0.showFailureDialog(String.valueOf(networkError.getMessage()), "");
            } else {
                this$0.handleResendOtp((ResendOTPResponse) networkError.getData());
            }
        } else if (networkResult instanceof NetworkResult.Loading) {
            this$0.initData();
        } else {
            // Thrown only for null or an unfamiliar NetworkResult subtype; every path in this
            // class ends the same way.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
