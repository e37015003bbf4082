/*
 * Drives once-per-second countdowns for OTP and loyalty screens. ResendCountDownTimer's
 * constructor picks a mode and stores it in id, with target and extra holding that mode's objects,
 * which onTick and onFinish cast back. Ticks show the countdown and hide the resend control, and
 * onFinish swaps them back and shows the resend message. ResendCountdownTimer does the same for
 * MyProfileActivity's views. As with any CountDownTimer, nothing happens until start() is called.
 */
package app.ui2

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import app.binding.OtpBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function0
import app.ui3.OtpVerificationSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import kotlin.jvm.internal.Ref
import java.util.Locale

class ResendCountDownTimer : CountDownTimer {
    /**
     * Each mode has its own target and extra: id 0 uses OTPActivity and a colour string, id 1 uses
     * a tick-text callback and a done callback, and id 2 uses an OtpBinding and its
     * OtpVerificationSheet.
     */
    val id: Int
    val target: Any
    val extra: Any

    override fun onFinish() {
        when (id) {
            0 -> {
                val activity = target as OTPActivity
                activity.binding.tvCountdown.setVisibility(View.GONE)
                activity.binding.tvResend.setVisibility(View.VISIBLE)
                activity.binding.tvOtpMessage.setText(activity.getResources().getString(R.string.str_receive_otp_code_resend))
            }
            1 -> {
                (target as Function1<Any?, Any?>).invoke("00:00:00")
                (extra as Function0<Any?>).invoke()
            }
            else -> {
                val binding = target as OtpBinding
                binding.tvCountdown.setVisibility(View.GONE)
                binding.tvResend.setVisibility(View.VISIBLE)
                binding.tvOtpMessage.setText((extra as OtpVerificationSheet).getResources().getString(R.string.str_receive_otp_code_resend))
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (id) {
            0 -> {
                val activity = target as OTPActivity
                activity.binding.tvResend.setVisibility(View.GONE)
                activity.binding.tvCountdown.setText("(" + (millisUntilFinished / 1000) + "s)")
                // The stored language defaults to "en" when unset. English shows the "(Ns)" label
                // on its own, while any other language hides the label and puts its text inside
                // the message.
                val language = activity.getSharedPreferences("YOUl@@K_LANGUAGE", 0).getString("language_key", "en")!!
                if (language == "en") {
                    activity.binding.tvCountdown.setVisibility(View.VISIBLE)
                    activity.binding.tvOtpMessage.setText(activity.getResources().getString(R.string.str_receive_otp_code))
                    return
                }
                activity.binding.tvCountdown.setVisibility(View.GONE)
                // This reads back the text set a few lines above, so it holds a value such as
                // "(42s)".
                val zTime = "" + activity.binding.tvCountdown.getText().toString()
                // The colour string from the constructor goes straight into the font tag that
                // wraps the countdown text.
                activity.binding.tvOtpMessage.setText(Html.fromHtml("\u1010\u1005\u103a\u1001\u102b\u101e\u102f\u1036\u1038\u1000\u102f\u1012\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1019\u101b\u101b\u103e\u102d\u1015\u102b\u1000 <font color=" + (extra as String) + ">" + zTime + "</font> \u1005\u1000\u1039\u1000\u1014\u1037\u103a\u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u1015\u103c\u102e\u1038 \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1010\u1031\u102c\u1004\u103a\u1038\u1006\u102d\u102f\u1015\u1031\u1038\u1015\u102b", Html.FROM_HTML_MODE_COMPACT))
            }
            // The remaining time is shown as hours, minutes and seconds. For example, 3,725,000 ms
            // is 3725 s, which gives "01h:02m:05s". Hours are padded only to two digits and are
            // not capped.
            1 -> {
                (target as Function1<Any?, Any?>).invoke(java.lang.String.format(Locale.ENGLISH, "%02dh:%02dm:%02ds", (millisUntilFinished / 1000).toInt() / 3600, (millisUntilFinished / 1000).toInt() % 3600 / 60, (millisUntilFinished / 1000).toInt() % 60))
            }
            else -> {
                val binding = target as OtpBinding
                binding.tvCountdown.setVisibility(View.VISIBLE)
                binding.tvResend.setVisibility(View.GONE)
                binding.tvOtpMessage.setText((extra as OtpVerificationSheet).getResources().getString(R.string.str_receive_otp_code))
                val text = binding.tvCountdown
                // Minutes are not reduced by hours. For example, 125,000 ms is 125 s, which gives
                // "02:05", and 4,000 s gives "66:40".
                val l = java.lang.String.format("%02d", (millisUntilFinished / 1000) / 60) + ":" + java.lang.String.format("%02d", (millisUntilFinished / 1000) % 60)
                text.setText(l)
            }
        }
    }

    /**
     * The LongRef is read only once, here. Changing its element later does not change this timer's
     * length.
     */
    constructor(remaining: Ref.LongRef, binding: OtpBinding, sheet: OtpVerificationSheet) : super(remaining.element, 1000L) {
        id = 2
        target = binding
        extra = sheet
    }

    constructor(millisInFuture: Long, onTickText: Function1<Any?, Any?>, activity: LoyaltyActivity, onDone: Function0<Any?>) : super(millisInFuture, 1000L) {
        id = 1
        target = onTickText
        extra = onDone
    }

    constructor(millisInFuture: Long, activity: OTPActivity, color: String) : super(millisInFuture, 1000L) {
        id = 0
        target = activity
        extra = color
    }
}

/**
 * The countdown length comes from totalTime.element at construction, with ticks one second apart.
 */
class ResendCountdownTimer(totalTime: Ref.LongRef, private val activity: MyProfileActivity) :
    CountDownTimer(totalTime.element, 1000L) {
    override fun onFinish() {
        with(activity) {
            tvCount.visibility = View.GONE
            tvResendOTP.visibility = View.VISIBLE
            lblVerificationCode.text = resources.getString(R.string.str_receive_otp_code_resend)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        with(activity) {
            tvCount.visibility = View.VISIBLE
            tvResendOTP.visibility = View.GONE
            lblVerificationCode.text = resources.getString(R.string.str_receive_otp_code)
            // Integer division truncates. For example, 59,999 ms becomes 59 s and is shown as
            // "00:59".
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            tvCount.text = String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
        }
    }
}
