/*
 * Binds the referral history screen, finding the toolbar include and the list under rootView as
 * the object is built, so a missing id throws from the constructor.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R

/** Views of activity_referral_history: the toolbar and the referral code list. */
class ActivityReferralHistoryBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * The include is found as a view, then ToolbarBinding.bind binds its children.
     */
    val tlbReferralHistory: ToolbarBinding = ToolbarBinding.bind(find(R.id.tlb_referral_history))
    val rvReferral: RecyclerView = find(R.id.rvReferral)

    private fun <T : View> find(id: Int): T =
        rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        // Inflates detached, with no parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReferralHistoryBinding =
            ActivityReferralHistoryBinding(inflater.inflate(R.layout.activity_referral_history, null, false) as ConstraintLayout)
    }
}
