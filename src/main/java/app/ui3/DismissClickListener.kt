package app.ui3

import android.view.View
import app.home.PartnerDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
/**
 * The action value never changes the outcome. Every value, including ones above 13 and negative
 * ones, ends by dismissing the dialog.
 */
class DismissClickListener(val dialog: BottomSheetDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            5 -> dialog.dismiss()
            6 -> dialog.dismiss()
            7 -> dialog.dismiss()
            8 -> dialog.dismiss()
            9 -> dialog.dismiss()
            10 -> dialog.dismiss()
            11 -> dialog.dismiss()
            12 -> dialog.dismiss()
            13 -> dialog.dismiss()
            else -> {
                PartnerDetailFragment.Companion
                dialog.dismiss()
            }
        }
    }
}
