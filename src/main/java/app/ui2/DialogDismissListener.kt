/*
 * Clears the owner's updateDialog reference when that same bottom sheet is dismissed, leaving a
 * different stored dialog untouched.
 */
package app.ui2

import android.content.DialogInterface

class DialogDismissListener(
    val owner: BaseActivity,
    val dialog: com.google.android.material.bottomsheet.BottomSheetDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        if (owner.updateDialog === dialog) {
            owner.updateDialog = null
        }
    }
}
