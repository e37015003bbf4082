package app.binding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views the OTP sheet and the help-and-support screen work with: the six OTP digit fields, the
 * resend countdown, resend label and OTP message (OtpDigitWatcher, ResendCountDownTimer), and the
 * support phone and e-mail texts (ContactClickListener).
 */
class OtpBinding(
    private val rootView: View,
    @JvmField val etOtp1: EditText,
    @JvmField val etOtp2: EditText,
    @JvmField val etOtp3: EditText,
    @JvmField val etOtp4: EditText,
    @JvmField val etOtp5: EditText,
    @JvmField val etOtp6: EditText,
    @JvmField val tvCountdown: TextView,
    @JvmField val tvResend: TextView,
    @JvmField val tvOtpMessage: TextView,
    @JvmField val phoneText: TextView,
    @JvmField val emailText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The sheet's content, padded above the bottom bar (the root itself). */
    val contentLayout: View get() = rootView
}
