/*
 * Click handler for a BottomSheetDialog that dismisses the dialog and runs an optional action,
 * with mode choosing the order and whether a null action is tolerated. Mode 0 and any unlisted
 * mode dismiss first and then run the action. Modes 1 and 3 run the action first and then dismiss.
 * Modes 2 and 4 run the action only if it is non-null, then dismiss. Modes 0, 1, 3 and unlisted
 * modes need a non-null action, because !! throws NullPointerException on null.
 */
package app.ui3

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogClickListener(
    val dialog: BottomSheetDialog,
    val action: (() -> Unit)?,
    val mode: Int
) : View.OnClickListener {

    /**
     * Takes the same arguments as the primary constructor, with action first, and forwards them
     * unchanged.
     */
    constructor(action: (() -> Unit)?, dialog: BottomSheetDialog, mode: Int) : this(dialog, action, mode)

    override fun onClick(v: View?) {
        when (mode) {

            0 -> {
                dialog.dismiss()
                action!!.invoke()
            }

            1 -> {
                action!!.invoke()
                dialog.dismiss()
            }

            2 -> {
                action?.invoke()
                dialog.dismiss()
            }

            3 -> {
                action!!.invoke()
                dialog.dismiss()
            }

            4 -> {
                action?.invoke()
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                action!!.invoke()
            }
        }
    }
}
