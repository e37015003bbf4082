/*
 * Handles the OTP screen's buttons: kind 0 finishes the activity, and every other kind sends a
 * resend request through the activity's OtpViewModel. That request is built from the screen's
 * static verify mode and its pending phone number.
 */
package app.ui2;

import android.view.View;

import app.viewmodel.OtpViewModel;
import com.lorrovia.yatha.activities.OTPActivity;
import com.lorrovia.yatha.model.ValidatePhoneVO;
import com.lorrovia.yatha.network.request.ResendOTPRequest;

/** Click listener of the OTP screen: kind 0 closes it, any other kind resends the code. */
public final class OtpClickListener implements View.OnClickListener {

    public final OTPActivity activity;

    public final int kind;

    public OtpClickListener(OTPActivity otpactivity, int i) {
        this.kind = i;
        this.activity = otpactivity;
    }

    @Override
    public final void onClick(View view) {
        OTPActivity otpactivity = activity;
        int i = OTPActivity.verifyMode;
        switch (kind) {
            case 0:
                otpactivity.finish();
                return;
            default:
                ValidatePhoneVO validatePhone = OTPActivity.pendingValidatePhone;
                // When no phone validation is pending, String.valueOf receives null and the
                // request carries the text "null" as its number.
                ResendOTPRequest resendRequest = new ResendOTPRequest(OTPActivity.verifyMode, String.valueOf(validatePhone != null ? validatePhone.getPhoneNo() : null));
                ((OtpViewModel) otpactivity.getOtpViewModel()).resendOtp(resendRequest);
                return;
        }
    }
}
