package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** Views of the view-all screen, in the order ViewMoreSupplier (id 0) passes them. */
class ViewMoreBinding(
    val root: ConstraintLayout,
    val tvViewMoreType: MaterialButton,
    val ivBack: AppCompatImageView,
    val rvViewMore: RecyclerView,
    val tvTotalMovies: AppCompatTextView,
    val tvHeaderTitle: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val vw: View,
    val vwOne: View,
)
