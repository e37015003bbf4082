package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * Views of activity_personalized_view_all, in the order EditPersonalizedViewFactory (type 0)
 * passes them: the edit button, back, the grid, description, title and divider.
 */
class ActivityPersonalizedViewAllBinding(
    val root: ConstraintLayout,
    val toolbar: MaterialButton,
    val back: AppCompatImageView,
    val list: RecyclerView,
    val description: AppCompatTextView,
    val title: AppCompatTextView,
    val vwOne: View,
)
