/*
 * Counts down until an OTP can be resent on MyProfileActivity, ticking every second from the
 * length held in the LongRef at construction. Each tick shows the remaining time and hides the
 * resend option. Finishing hides the count and shows resend.
 */
package app.ui2

import android.os.CountDownTimer
import android.view.View
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity
import kotlin.jvm.internal.Ref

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
            // For example, 125000 ms gives 125 s, which shows as "02:05".
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            tvCount.text = String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
        }
    }
}
