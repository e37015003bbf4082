package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** Views of activity_movie_list_by_artist, in the order MovieListByArtistSupplier passes them. */
class MovieListBinding(
    val root: ConstraintLayout,
    val tvRightViewAllText: MaterialButton,
    val clLogo: MaterialCardView,
    val ivBack: AppCompatImageView,
    val ivLogo: AppCompatImageView,
    val rvMovieList: RecyclerView,
    val lblViewMore: AppCompatTextView,
    val lblTitle: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val vw: View,
    val vwDefault: AppCompatImageView,
    val vwOne: View,
)
