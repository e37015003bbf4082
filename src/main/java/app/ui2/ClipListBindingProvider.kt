/*
 * Builds one of four values for the clip-by-artist screen, chosen by the kind fixed at
 * construction. Kind 0 inflates the layout and looks up each required child view in a fixed,
 * nested order. It wraps them in a MovieDetailBinding, or throws naming the first view it could
 * not find. The other kinds read view-model parts straight off the activity on every call.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.MovieDetailBinding
import kotlin.jvm.functions.Function0

/**
 * Kind 0 inflates and binds the clip list layout; the other kinds supply
 * the activity's view-model factory, store and creation extras.
 */
class ClipListBindingProvider(
    private val activity: ClipListByArtistActivity,
    private val kind: Int
) : Function0<Any?> {
    /**
     * The result is Any? because the kinds yield unrelated types, so a caller must know which kind
     * it built before it can use the value.
     */
    override fun invoke(): Any? {
        return when (kind) {
        0 -> {
    val layoutInflater = activity.layoutInflater
    // The layout is inflated with no parent and not attached, so the returned view is the layout's
    // own top view, which is later cast to ConstraintLayout.
    val view: View = layoutInflater.inflate(R.layout.activity_clip_list_by_artist, null, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.btnCategory
    // missingId is set before every lookup, so a null result drops through all the nesting to the
    // throw with that exact id. For example, a missing ivBack leaves missingId at R.id.ivBack.
    val btnCategory = ViewBindings.findChildViewById(view, R.id.btnCategory) as MaterialButton?
    if (btnCategory != null) {
        missingId = R.id.cvImage
        val cvImage = ViewBindings.findChildViewById(view, R.id.cvImage) as MaterialCardView?
        if (cvImage != null) {
            missingId = R.id.cvPlayListHeader
            // cvPlayListHeader must exist but is not kept, because the binding takes no field for
            // it.
            if ((ViewBindings.findChildViewById(view, R.id.cvPlayListHeader) as ConstraintLayout?) != null) {
                missingId = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
                if (ivBack != null) {
                    missingId = R.id.ivCaster
                    val ivCaster = ViewBindings.findChildViewById(view, R.id.ivCaster) as AppCompatImageView?
                    if (ivCaster != null) {
                        missingId = R.id.rvMovieList
                        val rvMovieList = ViewBindings.findChildViewById(view, R.id.rvMovieList) as RecyclerView?
                        if (rvMovieList != null) {
                            missingId = R.id.tvHeaderMovie
                            val tvHeaderMovie = ViewBindings.findChildViewById(view, R.id.tvHeaderMovie) as AppCompatTextView?
                            if (tvHeaderMovie != null) {
                                missingId = R.id.tvHeaderName
                                val tvHeaderName = ViewBindings.findChildViewById(view, R.id.tvHeaderName) as AppCompatTextView?
                                if (tvHeaderName != null) {
                                    missingId = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                                    if (tvTitle != null) {
                                        missingId = R.id.vw
                                        // vw and vwOne are fetched as plain View, so a view of any
                                        // type under those ids passes the check.
                                        val vw: View? = ViewBindings.findChildViewById(view, R.id.vw)
                                        if (vw != null) {
                                            missingId = R.id.vw_default
                                            val vwDefault = ViewBindings.findChildViewById(view, R.id.vw_default) as AppCompatImageView?
                                            if (vwDefault != null) {
                                                missingId = R.id.vwOne
                                                val vwOne: View? = ViewBindings.findChildViewById(view, R.id.vwOne)
                                                if (vwOne != null) {
                                                    // This is reached only when all twelve lookups
                                                    // succeed. The cast means a layout with a different
                                                    // root type fails here with ClassCastException.
                                                    return MovieDetailBinding(view as ConstraintLayout, btnCategory,
                                                        cvImage, ivBack, ivCaster, rvMovieList, tvHeaderMovie, tvHeaderName,
                                                        tvTitle, vw, vwDefault, vwOne)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // getResourceName turns the numeric id into its full resource name, so the message points at
    // the view that was absent.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

        1 -> {
    // Kind 1 gives the factory, kind 2 the store and any other kind the creation extras, which are
    // the three pieces a ViewModelProvider is built from.
    activity.defaultViewModelProviderFactory
}

        2 -> {
    activity.viewModelStore
}

        else -> {
    activity.defaultViewModelCreationExtras
}

        }
    }
}
