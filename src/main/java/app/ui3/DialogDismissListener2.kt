/*
 * A click handler for PackageDetailSheet buttons. Mode 0 only dismisses the sheet. Any other mode
 * first calls onConfirm on the sheet's listener, cast to BaseActivity and Callback, and then
 * dismisses.
 */
package app.ui3

import android.view.View
import app.ui2.BaseActivity

class DialogDismissListener2(private val owner: PackageDetailSheet, private val mode:Int) : View.OnClickListener {
    override fun onClick(v: View) {

        when(mode) {
            0-> owner.dismiss()
            else-> {
                (owner.listener as BaseActivity as Callback).onConfirm()
                owner.dismiss()
            }
        }
    }
}
