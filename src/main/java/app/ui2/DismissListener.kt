/*
 * Clears a security-dialog flag when the dialog closes. Kind 0 resets AppLunchActivity's
 * securityAlertShown, and any other kind resets MainActivity's securityDialogShown. The owner is
 * cast, so a wrong host type throws.
 */
package app.ui2

import android.content.DialogInterface
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.activities.MainActivity

class DismissListener(private val owner: ActivityHost, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> (owner as AppLunchActivity).run {
                securityAlertShown = false
            }
            else -> (owner as MainActivity).run {
                securityDialogShown = false
            }
        }
    }
}
