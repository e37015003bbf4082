/*
 * Returns one of four values for a MovieListByArtistActivity, chosen by an index fixed at
 * construction. Index 0 inflates activity_movie_list_by_artist and wraps its child views in a
 * MovieListBinding. Index 1 returns the activity's default ViewModel factory, index 2 its
 * ViewModelStore, and any other index its default creation extras. The binding path looks up each
 * child by ID in turn and stops at the first one that is absent or of another class.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MovieListBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.functions.Function0

/**
 * Holds only the activity and the index, so nothing is cached: every invoke with index 0 inflates
 * a new view tree, and the caller must cast the Any? result to whatever its index yields.
 */
class MovieListByArtistSupplier(
    private val activity: MovieListByArtistActivity,
    private val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (caseIndex) {

            0 -> {
                val layoutInflater = activity.layoutInflater
                // With a null parent and attachToRoot false, the root comes back detached, so
                // whoever takes the binding still has to attach it.
                val bindingView = layoutInflater.inflate(R.layout.activity_movie_list_by_artist, null, false)
                // findChildViewById returns null when no view below the root has the ID, and the
                // nullable cast passes that null on to missingView; a view of a different class
                // throws ClassCastException instead.
                val btnCategory = ViewBindings.findChildViewById(bindingView, R.id.btnCategory) as MaterialButton?
                    ?: missingView(bindingView, R.id.btnCategory)
                val cvImage = ViewBindings.findChildViewById(bindingView, R.id.cvImage) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvImage)
                val cvPlayListHeader =
                    ViewBindings.findChildViewById(bindingView, R.id.cvPlayListHeader) as ConstraintLayout?
                        ?: missingView(bindingView, R.id.cvPlayListHeader)
                val ivBack = ViewBindings.findChildViewById(bindingView, R.id.ivBack) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivBack)
                val ivCaster = ViewBindings.findChildViewById(bindingView, R.id.ivCaster) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivCaster)
                val rvMovieList = ViewBindings.findChildViewById(bindingView, R.id.rvMovieList) as RecyclerView?
                    ?: missingView(bindingView, R.id.rvMovieList)
                val tvHeaderMovie =
                    ViewBindings.findChildViewById(bindingView, R.id.tvHeaderMovie) as AppCompatTextView?
                        ?: missingView(bindingView, R.id.tvHeaderMovie)
                val tvHeaderName =
                    ViewBindings.findChildViewById(bindingView, R.id.tvHeaderName) as AppCompatTextView?
                        ?: missingView(bindingView, R.id.tvHeaderName)
                val tvTitle = ViewBindings.findChildViewById(bindingView, R.id.tvTitle) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvTitle)
                val vw = ViewBindings.findChildViewById<View>(bindingView, R.id.vw)
                    ?: missingView(bindingView, R.id.vw)
                val vwDefault = ViewBindings.findChildViewById(bindingView, R.id.vw_default) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.vw_default)
                val vwOne = ViewBindings.findChildViewById<View>(bindingView, R.id.vwOne)
                    ?: missingView(bindingView, R.id.vwOne)
                // The root itself must be a ConstraintLayout or this cast throws, and the
                // arguments are matched by position, so their order has to follow the
                // MovieListBinding constructor.
                MovieListBinding(
                    bindingView as ConstraintLayout,
                    btnCategory,
                    cvImage,
                    ivBack,
                    ivCaster,
                    rvMovieList,
                    tvHeaderMovie,
                    tvHeaderName,
                    tvTitle,
                    vw,
                    vwDefault,
                    vwOne
                )
            }

            // Together with the two branches below, this gives the factory, store and creation
            // extras from which an androidx ViewModelProvider is created.
            1 ->
                activity.defaultViewModelProviderFactory

            2 ->
                activity.viewModelStore

            else ->
                activity.defaultViewModelCreationExtras
        }
    }

    // Fails like a generated view binding when a required child view is absent.
    private fun missingView(root: View, id: Int): Nothing {
        // Because this function returns Nothing, each elvis above yields a non-null type;
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // know.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
