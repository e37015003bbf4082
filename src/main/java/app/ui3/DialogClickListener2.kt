/*
 * Handles clicks from ActionDialogFragment's buttons by index. Index 0 only dismisses, and any
 * other index sets AppState.actionConfirmed, invokes onConfirm and then dismisses.
 */
package app.ui3

import android.view.View
import app.state.AppState

class DialogClickListener2(private val owner: ActionDialogFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(index) {
            0-> {
                owner.dialog?.dismiss()
            }
            else -> {
                AppState.actionConfirmed = true
                val d = owner
                d.onConfirm.invoke()
                d.dialog?.dismiss()
            }
        }
    }
}
