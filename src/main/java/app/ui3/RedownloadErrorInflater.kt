/*
 * Builds a LinearButtonBinding from the bottom_sheet_redownload_error layout and is handed to
 * ObjectHolder by RedownloadErrorSheet. invoke receives the LayoutInflater typed as Any. It
 * inflates the layout and looks up the close button and the message text. A missing view fails at
 * once with an error that names its resource id.
 */
package app.ui3

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.LinearButtonBinding
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionReferenceImpl

object RedownloadErrorInflater: FunctionReferenceImpl(1, LinearButtonBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/lorrovia/yatha/databinding/BottomSheetRedownloadErrorBinding;", 0), (Any) -> Any? {
    override fun invoke(p1:Any): LinearButtonBinding {
        val inflater = (p1 as LayoutInflater)
        // The layout is inflated with no parent and is not attached, so the sheet can return the
        // root from onCreateView.
        val root = inflater.inflate(R.layout.bottom_sheet_redownload_error, null, false)
        val button: MaterialButton = (root.findViewById<MaterialButton>(R.id.btnClose) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnClose))))
        val text: AppCompatTextView = (root.findViewById<AppCompatTextView>(R.id.tv_message) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tv_message))))

        // The cast fails if the layout's root element is not a LinearLayout.
        return LinearButtonBinding((root as LinearLayout), button, text)
    }
}
