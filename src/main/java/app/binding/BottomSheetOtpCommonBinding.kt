package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * Views of R.layout.bottom_sheet_otp_common as OtpBottomSheet binds them: the six digit fields, the
 * verify button, close/back, the step counter and the resend countdown. tvReceiveOtp is the
 * lblVerificationCode text above the countdown.
 */
class BottomSheetOtpCommonBinding(
    private val rootView: LinearLayout,
    val btnVerify: MaterialButton,
    val etOtp1: AppCompatEditText,
    val etOtp2: AppCompatEditText,
    val etOtp3: AppCompatEditText,
    val etOtp4: AppCompatEditText,
    val etOtp5: AppCompatEditText,
    val etOtp6: AppCompatEditText,
    val ivBack: AppCompatImageView,
    val ivClose: AppCompatImageView,
    val lblOTPVerificationDesc: AppCompatTextView,
    val tvReceiveOtp: AppCompatTextView,
    val tvCount: AppCompatTextView,
    val tvResendOTP: AppCompatTextView,
    val tvStepCount: AppCompatTextView,
    val tvStepTotalCount: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
