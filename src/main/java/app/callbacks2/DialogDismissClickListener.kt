package app.callbacks2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDismissClickListener
    (val context: BottomSheetDialog, val index: Int): View.OnClickListener {
    // A null view is accepted because the click source plays no part.
    override fun onClick(view: View?){
        // Every variant of this listener only closes its dialog
        context.dismiss()
    }
}
