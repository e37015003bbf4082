package app.binding

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of activity_partner_list, bound by PartnerListSupplier (id 0). */
class PartnerListBinding(
    val root: ConstraintLayout,
    val etxtSearch: AppCompatEditText,
    val loadingOverlay: AppCompatTextView,
    val recyclerView: RecyclerView,
    val layoutToolbar: ToolbarBinding,
)
