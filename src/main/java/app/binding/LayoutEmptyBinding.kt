package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of an included empty-state layout: image, title, description and the explore button. */
class LayoutEmptyBinding(
    val btnExplore: MaterialButton,
    val ivEmpty: AppCompatImageView,
    val root: ConstraintLayout,
    val tvEmptyDesc: AppCompatTextView,
    val tvEmptyTitle: AppCompatTextView,
)
