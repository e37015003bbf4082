package app.ui3

import android.view.View

/**
 * Click handling for [ConfirmDialog]: kind 0 only closes the dialog, any other kind runs
 * the dialog's confirm action first.
 */
class DialogDismissClickListener(private val owner: ConfirmDialog, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.dialog?.dismiss()
            }

            else -> {
                // onConfirm runs before dismiss. If it throws, the dialog stays open.
                owner.onConfirm.invoke()
                owner.dialog?.dismiss()
            }
        }
    }
}
