/*
 * Builds a PackagesButtonsBinding from the bottom_sheet_vpn_detection layout, in the same way as
 * the redownload error inflater. invoke casts its argument to LayoutInflater and inflates the
 * layout without a parent. It then looks up four views: the okay button, the VPN image, the
 * message and the title. If any of them is absent, it throws NullPointerException with that view's
 * resource name.
 */
package app.ui3

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.PackagesButtonsBinding
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionReferenceImpl

object VpnDetectionInflater: FunctionReferenceImpl(1, PackagesButtonsBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/lorrovia/yatha/databinding/BottomSheetVpnDetectionBinding;", 0), (Any) -> Any? {
    override fun invoke(p1:Any): PackagesButtonsBinding {
        val inflater = (p1 as LayoutInflater)
        val root = inflater.inflate(R.layout.bottom_sheet_vpn_detection, null, false)
        val button: MaterialButton = (root.findViewById<MaterialButton>(R.id.btnOkay) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnOkay))))
        // The image is required here but is not passed to the binding, so the layout must still
        // contain ivVpn or inflation fails.
        val image: AppCompatImageView = (root.findViewById<AppCompatImageView>(R.id.ivVpn) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivVpn))))
        val message: AppCompatTextView = (root.findViewById<AppCompatTextView>(R.id.tvMessage) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvMessage))))
        val title: AppCompatTextView = (root.findViewById<AppCompatTextView>(R.id.tvTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvTitle))))

        // The views are passed in the order button, message, title, and the root must be a
        // LinearLayout or the cast throws.
        return PackagesButtonsBinding((root as LinearLayout), button, message, title)
    }
}
