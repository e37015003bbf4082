/*
 * Opens the phone dialer or an email composer from text read from the binding when the click
 * happens. A kind of 0 picks the dialer, and any other value picks email.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.OtpBinding
import com.lorrovia.yatha.activities.HelpAndSupportActivity

class ContactClickListener(val activity: HelpAndSupportActivity, val binding: OtpBinding, val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val phone: String = binding.phoneText.text.toString()
            val intent = Intent(Intent.ACTION_DIAL)
            // Uri.encode escapes characters such as '#' or spaces so the whole number stays in the
            // tel: URI. ACTION_DIAL only pre-fills the dialer and places no call.
            intent.data =
                Uri.parse("tel:" + Uri.encode(phone))
            activity.startActivity(intent)
        }

        else {
            val emailTo = binding.emailText.text.toString()
            try {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:$emailTo")
                emailIntent.setPackage("com.google.android.gm") // for gmail only
                activity.startActivity(
                    Intent.createChooser(
                        emailIntent,
                        "Send feedback"
                    )
                )
            } catch (ex: java.lang.Exception) {
                // If starting the chooser throws, this toast is shown instead.
                activity.showToast("Email client app is not found.")
            }
        }
    }
}
