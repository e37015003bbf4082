/*
 * Binds the packages purchase screen by looking each view up under rootView as the object is
 * built. The property initializers run in order, so a missing id throws NullPointerException from
 * the constructor.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/** Views of activity_packages_purchase: back, purchase history, the category and package lists. */
class ActivityPackagesPurchaseBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val ivBack: AppCompatImageView = find(R.id.ivBack)
    val btnPurchaseHistory: MaterialButton = find(R.id.btnPurchaseHistory)
    val rvCategories: RecyclerView = find(R.id.rvCategories)
    val rvPackages: RecyclerView = find(R.id.rvPackages)

    /**
     * Names the missing view by its resource name in the exception message.
     */
    private fun <T : View> find(id: Int): T =
        rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        // Inflates with no parent and no attach, then casts the root to ConstraintLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPackagesPurchaseBinding =
            ActivityPackagesPurchaseBinding(inflater.inflate(R.layout.activity_packages_purchase, null, false) as ConstraintLayout)
    }
}
