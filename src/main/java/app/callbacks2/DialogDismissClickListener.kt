package app.callbacks2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as e_2
class DialogDismissClickListener
    (val context: e_2, val index: Int): View.OnClickListener {
    // A null view is accepted because the click source plays no part.
    override fun onClick(view: View?){
        // Every variant of this listener only closes its dialog
        context.dismiss()
    }
}
