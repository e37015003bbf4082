/*
 * Handles clicks in a bottom sheet dialog on the sport detail screen, chosen by branch number.
 * Branch 0 clears the activity's favorite and watch-later icon references, and any other branch
 * confirms the dialog; both then dismiss it.
 */
package app.ui2

import android.view.View
import com.lorrovia.yatha.activities.SportDetailActivity

class SportDetailDialogClickListener(
    private val activity: SportDetailActivity,
    private val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val branch: Int
) : View.OnClickListener {

    override fun onClick(it: View?) {
        when (branch) {
            0 -> {
                activity.favoriteIcon = null
                activity.watchLaterIcon = null
                dialog.dismiss()
            }

            else -> {
                // The pending flag is cleared before onDialogConfirmed runs, so that callback
                // already sees it as false.
                activity.dialogPending = false
                activity.onDialogConfirmed()
                dialog.dismiss()
            }
        }
    }
}
