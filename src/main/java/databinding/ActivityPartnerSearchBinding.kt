package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_partner_search, the partner search screen: the search field,
 * the category row, the partner list, the empty-result label and the title bar.
 */
class ActivityPartnerSearchBinding(
    val rootView: ConstraintLayout,
    val layoutContent: LinearLayout,
    val etSearch: AppCompatEditText,
    val tvEmpty: AppCompatTextView,
    val rvCategory: RecyclerView,
    val rvPartner: RecyclerView,
    val layoutToolbar: ToolbarSection,
    val layoutFilter: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The title bar: its title and its navigation (back) area. */
    class ToolbarSection(val tvTitle: AppCompatTextView, val toolbar: NavigationArea)

    /** The tappable navigation area of the title bar. */
    class NavigationArea(val view: View) {
        fun setNavigationOnClickListener(listener: View.OnClickListener) = view.setOnClickListener(listener)
    }

    companion object {
        /** Inflates with no parent; the caller attaches the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPartnerSearchBinding {
            val view = inflater.inflate(R.layout.activity_partner_search, null, false)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityPartnerSearchBinding(
                view as ConstraintLayout,
                find(R.id.contentContainer),
                find(R.id.etPartnerSearch),
                find(R.id.lblShowResult),
                find(R.id.rvCategory),
                find(R.id.rvPartner),
                ToolbarSection(find(R.id.tvSectionTitle), NavigationArea(find(R.id.toolbarContainer))),
                // The layout has no separate filter row; this stand-in keeps its visibility calls
                // harmless.
                View(view.context),
            )
        }
    }
}
