/*
 * Serves a PartnerSearchActivity with one function object whose kind flag picks the value
 * returned. Kind 0 inflates the partner search layout and assembles a PartnerSearchBinding. Kinds
 * 1 and 2 return the activity's default ViewModel factory and its ViewModel store, and any other
 * kind returns its default creation extras. The inflation path checks the required views in a
 * fixed order and stops at the first one missing, throwing an exception that names it.
 */
package app.partner

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import app.binding.HomeSectionBinding
import app.binding.PartnerSearchBinding

internal class PartnerSearchViewBinder(
    private val activity: PartnerSearchActivity,
    private val kind: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val inflater = activity.layoutInflater
                // The layout is inflated with no parent and is not attached, so the root view
                // stays detached until the caller places it.
                val root = inflater.inflate(R.layout.activity_partner_search, null, false)
                // Each lookup records its id so a missing view can be reported by name.
                var missingId = R.id.contentContainer
                val contentContainer: LinearLayout? = root.findViewById(R.id.contentContainer)
                if (contentContainer != null) {
                    missingId = R.id.etPartnerSearch
                    val etPartnerSearch: AppCompatEditText? = root.findViewById(R.id.etPartnerSearch)
                    if (etPartnerSearch != null) {
                        missingId = R.id.lblShowResult
                        val lblShowResult: AppCompatTextView? = root.findViewById(R.id.lblShowResult)
                        if (lblShowResult != null) {
                            // The root is cast to ConstraintLayout only after the first three
                            // lookups succeed. If the layout's root were another type, this throws
                            // a ClassCastException instead of the missing-view exception.
                            val rootLayout = root as ConstraintLayout
                            missingId = R.id.rvCategory
                            val rvCategory: RecyclerView? = root.findViewById(R.id.rvCategory)
                            if (rvCategory != null) {
                                missingId = R.id.rvPartner
                                val rvPartner: RecyclerView? = root.findViewById(R.id.rvPartner)
                                if (rvPartner != null) {
                                    missingId = R.id.toolbarContainer
                                    val toolbarContainer: View? = root.findViewById(R.id.toolbarContainer)
                                    if (toolbarContainer != null) {
                                        // The toolbar section is bound from the toolbar container
                                        // view itself, not from the activity root.
                                        val toolbarSection = HomeSectionBinding.bind(toolbarContainer)
                                        missingId = R.id.tvSectionTitle
                                        // The title is searched for in the whole inflated tree,
                                        // not only inside the toolbar container, and findViewById
                                        // returns the first match it finds.
                                        val tvSectionTitle: AppCompatTextView? = root.findViewById(R.id.tvSectionTitle)
                                        if (tvSectionTitle != null) {
                                            // Reached only when all seven lookups returned
                                            // non-null views.
                                            return PartnerSearchBinding(
                                                root = rootLayout,
                                                contentContainer = contentContainer,
                                                etPartnerSearch = etPartnerSearch,
                                                lblShowResult = lblShowResult,
                                                rvCategory = rvCategory,
                                                rvPartner = rvPartner,
                                                toolbarSection = toolbarSection,
                                                tvSectionTitle = tvSectionTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId is updated just before each lookup, so it names the failing view. For
                // example, if rvCategory is absent, the message reports rvCategory's resource
                // name. getResourceName throws Resources.NotFoundException for an id the resources
                // do not know.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Kinds 1, 2 and the fallback return the activity's own lifecycle objects without
            // creating anything.
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
