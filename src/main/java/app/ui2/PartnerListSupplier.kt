/*
 * Supplies, by id, either a newly inflated binding for the partner list screen or one of the
 * activity's view-model objects: the provider factory, the store or the creation extras. Id 0
 * inflates the layout and checks each required child in a fixed order. It updates the id being
 * looked up before each lookup, so a missing view is named in the thrown exception. Ids 1 and 2,
 * and any other id, return the activity's current value at the time of the call.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.PartnerListBinding
import app.binding.ToolbarBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerListActivity

class PartnerListSupplier(val activity: PartnerListActivity, val id: Int) : Function0<Any?> {
    override fun invoke(): Any {
        when (id) {
            0 -> {
                // The view is inflated with a null parent and attachToRoot false, so it is not
                // attached anywhere here.
                val view = activity.layoutInflater.inflate(R.layout.activity_partner_list, null, false)
                // Id of the child being looked up, reported if it is missing
                var missingId = R.id.etPartnerSearch
                // Each lookup runs only if the previous child was found, so missingId always holds
                // the first child that is absent.
                val etPartnerSearch = ViewBindings.findChildViewById(view, R.id.etPartnerSearch) as AppCompatEditText?
                if (etPartnerSearch != null) {
                    missingId = R.id.lblShowResult
                    val lblShowResult = ViewBindings.findChildViewById(view, R.id.lblShowResult) as AppCompatTextView?
                    if (lblShowResult != null) {
                        missingId = R.id.rvPartner
                        val rvPartner = ViewBindings.findChildViewById(view, R.id.rvPartner) as RecyclerView?
                        if (rvPartner != null) {
                            missingId = R.id.tlb_partner_list
                            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.tlb_partner_list)
                            if (toolbarView != null) {
                                // The toolbar child is wrapped in its own binding, which is then
                                // passed into the screen binding.
                                val toolbar = ToolbarBinding.bind(toolbarView)
                                return PartnerListBinding(view as ConstraintLayout, etPartnerSearch, lblShowResult,
                                        rvPartner, toolbar)
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if rvPartner is missing,
                // missingId is R.id.rvPartner and its resource name goes into the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
