package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of R.layout.activity_partner_search, as PartnerSearchViewBinder builds it for
 * PartnerSearchActivity: the search field, the result label, the category and partner lists and the
 * toolbar section.
 */
class PartnerSearchBinding(
    private val root: ConstraintLayout,
    val contentContainer: LinearLayout,
    val etPartnerSearch: AppCompatEditText,
    val lblShowResult: AppCompatTextView,
    val rvCategory: RecyclerView,
    val rvPartner: RecyclerView,
    val toolbarSection: HomeSectionBinding,
    val tvSectionTitle: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = root
}
