package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_register_v2, the referral-code step of registration, with the
 * views RegisterActivityV2 and its handlers read.
 */
class ReferralBinding(
    private val rootView: ConstraintLayout,
    val btnNoReferralCode: MaterialButton,
    val btnSubmit: MaterialButton,
    val btnVerify: MaterialButton,
    val etRefCode: AppCompatEditText,
    val etReferralCode: AppCompatEditText,
    val ivSkip: MaterialButton,
    val tvBack: AppCompatTextView,
    val tvConfirmRefCode: MaterialButton,
    val tvErrorReferralCode: TextView,
    val tvSkip: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReferralBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReferralBinding {
            val view = inflater.inflate(R.layout.activity_register_v2, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ReferralBinding {
            return ReferralBinding(
                view as ConstraintLayout,
                view.required(R.id.btn_no_referral_code),
                view.required(R.id.btn_submit),
                view.required(R.id.btnVerify),
                // The screen's name and the confirm handler's name for the one code field.
                view.required(R.id.et_referral_code),
                view.required(R.id.et_referral_code),
                view.required(R.id.iv_skip),
                view.required(R.id.tvBack),
                // The screen's name and its text watcher's name for the one Confirm button.
                view.required(R.id.btn_submit),
                view.required(R.id.tv_error_referral_code),
                view.required(R.id.tvSkip)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
