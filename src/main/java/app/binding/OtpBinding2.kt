package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/** Views of activity_otp: back, description, the six digit fields, verify and resend. */
class OtpBinding2(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val ivBack: ImageView = find(R.id.ivBack)
    val tvOtpDesc: TextView = find(R.id.tvOtpDesc)
    val etOtp1: EditText = find(R.id.etOtp1)
    val etOtp2: EditText = find(R.id.etOtp2)
    val etOtp3: EditText = find(R.id.etOtp3)
    val etOtp4: EditText = find(R.id.etOtp4)
    val etOtp5: EditText = find(R.id.etOtp5)
    val etOtp6: EditText = find(R.id.etOtp6)
    val btnVerify: MaterialButton = find(R.id.btnVerify)
    val tvResendOtp: TextView = find(R.id.tvResendOtp)
    val tvCountdown: TextView = find(R.id.tvCountdown)

    /** The resend countdown timer names: the resend label and the message line. */
    val tvResend: TextView get() = tvResendOtp
    val tvOtpMessage: TextView get() = tvOtpDesc

    /** The digit watchers move focus by these names; they are the same fields. */
    val otpDigit1: EditText get() = etOtp1
    val otpDigit2: EditText get() = etOtp2
    val otpDigit3: EditText get() = etOtp3
    val otpDigit4: EditText get() = etOtp4
    val otpDigit5: EditText get() = etOtp5
    val otpDigit6: EditText get() = etOtp6

    private fun <T : View> find(id: Int): T =
        rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OtpBinding2 =
            OtpBinding2(inflater.inflate(R.layout.activity_otp, null, false) as ConstraintLayout)
    }
}
