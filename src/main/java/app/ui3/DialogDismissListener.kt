/*
 * Closes the dialog of RecentDeleteConfirmationSheet when clicked. Branch 0 stops there, and any
 * other branch then also calls onConfirm.
 */
package app.ui3

import android.view.View

class DialogDismissListener(private val dialog: RecentDeleteConfirmationSheet, private val branch:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(branch){
            0->{
                dialog.dialog?.dismiss()
            }else->{
            dialog.dialog?.dismiss()
            dialog.onConfirm.invoke()
        }
        }
    }
}
