package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup

/**
 * Views of activity_search_by_category as SearchByCategoryActivity binds them: the two chip rows,
 * the result list and the toolbar.
 */
class ActivitySearchByCategoryBinding(
    val root: ConstraintLayout,
    val chipGroup: ChipGroup,
    val chipMainGroup: ChipGroup,
    val rvSearch: RecyclerView,
    val incToolbar: ToolbarBinding,
)
