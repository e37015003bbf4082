/*
 * Handles the two buttons of a confirmation dialog on NotificationListActivity. Selector 0 only
 * dismisses the dialog. Any other value marks app state for refresh and launches an account
 * request before dismissing.
 */
package app.ui2

import android.view.View

import com.lorrovia.yatha.activities.NotificationListActivity
import app.dialog.ConfirmationDialog
import app.state.AppState
import app.viewmodel.AccountViewModel

// Buttons of the NotificationListActivity dialog: 0 cancels, the other confirms.
class NotificationDialogClickListener(
    val activity: NotificationListActivity,
    val dialog: ConfirmationDialog,
    val selector: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val screen = this.activity
        val confirmDialog = this.dialog
        when (selector) {
            0 -> confirmDialog.dismiss()
            else -> {
                AppState.refreshRequired = true
                // Reads loginViewModel.value at click time, not at construction.
                AccountViewModel.launchRequest(screen.loginViewModel.value)
                confirmDialog.dismiss()
            }
        }
    }
}
