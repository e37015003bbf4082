/*
 * Runs the OTP sheet's resend countdown, ticking once a second after it is started. Every tick
 * hides the resend link and writes the whole seconds left, then either shows that count beside the
 * English prompt or, for any other language, hides it and embeds it in a fixed HTML message
 * coloured with color. onFinish hides the count, shows the resend link and sets the resend prompt.
 */
package app.ui3

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import app.binding.BottomSheetOtpCommonBinding
import com.lorrovia.yatha.R
import app.util.gone
import app.util.visible

class OtpCountdownTimer(millisInFuture:Long, private val binding:BottomSheetOtpCommonBinding, private val fragment: OtpBottomSheet, private val color:String):CountDownTimer(millisInFuture,1000L) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.tvResendOTP.visibility = View.GONE
        // Integer division rounds down, so 59500 ms left shows "(59s)".
        fragment.binding.tvCount.text = "(${millisUntilFinished / 1000}s)"
        val sharedPreference =
            fragment.requireContext().getSharedPreferences("YOUl@@K_LANGUAGE", 0)
        // Read again on every tick, so a language change shows within a second; an unset key
        // counts as English.
        val language = sharedPreference.getString("language_key", "en")!!
        if (language=="en") {
            fragment.binding.tvCount.visibility = View.VISIBLE
            fragment.binding.tvReceiveOtp.text = fragment.resources.getString(R.string.str_receive_otp_code)
        }else{
            fragment.binding.tvCount.visibility = View.GONE
            // This is the text set just above, so the hidden count still appears inside the
            // message.
            val countDownText = fragment.binding.tvCount.text
            val text =
                "\u1010\u1005\u103a\u1001\u102b\u101e\u102f\u1036\u1038\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1019\u101b\u101b\u103e\u102d\u1015\u102b\u1000 <font color=$color>" + "$countDownText" + "</font> \u1005\u1000\u1039\u1000\u1014\u1037\u103a\u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u1015\u103c\u102e\u1038 "+"\u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1010\u1031\u102c\u1004\u103a\u1038\u1006\u102d\u102f\u1015\u1031\u1038\u1015\u102b"
            fragment.binding.tvReceiveOtp.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        }

    }

    override fun onFinish() {
        binding.tvCount.gone()
        binding.tvResendOTP.visible()
        binding.tvReceiveOtp.text = fragment.resources.getString(R.string.str_receive_otp_code_resend)
    }
}
