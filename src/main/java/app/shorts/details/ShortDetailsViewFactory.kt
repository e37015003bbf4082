/*
 * Supplies, by caseIndex, either the view binding for the short details layout or one of the three
 * values a ViewModel lookup needs from the activity. Case 0 inflates the layout, finds each
 * required child in a fixed order, and builds a ShortDetailsBinding from them. It fails with an
 * exception naming the first child that is absent. Indices 1 to 14 and the fallback return the
 * provider factory, the view model store and the creation extras in turn, so the value depends
 * only on the index modulo 3.
 */
package app.shorts.details

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.ShortDetailsBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.facebook.shimmer.ShimmerFrameLayout

class ShortDetailsViewFactory(val activity: ShortDetailsActivity, val caseIndex: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                // The layout is inflated with no parent, so it is not attached here and its root's
                // layout params are not resolved against a container.
                val view = layoutInflater.inflate(R.layout.activity_short_details, null, false)
                // Id of the view that could not be found, reported if binding fails.
                var missingId = R.id.shimmerShorts
                // missingId is advanced before each lookup, so when a lookup returns null it holds
                // that view's id. For example, a missing shortsTitle leaves R.id.shortsTitle.
                val shimmerShorts = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerShorts)
                if (shimmerShorts != null) {
                    missingId = R.id.shortsClose
                    val shortsClose = ViewBindings.findChildViewById<ImageView>(view, R.id.shortsClose)
                    if (shortsClose != null) {
                        missingId = R.id.shortsPager
                        val shortsPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.shortsPager)
                        if (shortsPager != null) {
                            // The root is cast to FrameLayout here, so a layout whose root is
                            // another type throws ClassCastException.
                            val rootLayout = view as FrameLayout
                            missingId = R.id.shortsSearch
                            val shortsSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.shortsSearch)
                            if (shortsSearch != null) {
                                missingId = R.id.shortsTitle
                                val shortsTitle = ViewBindings.findChildViewById<TextView>(view, R.id.shortsTitle)
                                if (shortsTitle != null) {
                                    missingId = R.id.shortsTopBar
                                    val shortsTopBar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.shortsTopBar)
                                    if (shortsTopBar != null) {
                                        // This return is reached only when all six child lookups
                                        // found their views.
                                        return ShortDetailsBinding(
                                            rootLayout,
                                            shimmerShorts,
                                            shortsClose,
                                            shortsPager,
                                            shortsSearch,
                                            shortsTitle,
                                            shortsTopBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // This point is reached only when a lookup failed, and the resource name of the
                // missing id goes into the exception message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Indices with remainder 1 modulo 3 give the factory, remainder 2 gives the store, and
            // multiples of 3 give the creation extras; for example, 7 gives the factory and 9 the
            // extras. Any index above 14 or below 0 falls to the extras.
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            3 -> activity.defaultViewModelCreationExtras
            4 -> activity.defaultViewModelProviderFactory
            5 -> activity.viewModelStore
            6 -> activity.defaultViewModelCreationExtras
            7 -> activity.defaultViewModelProviderFactory
            8 -> activity.viewModelStore
            9 -> activity.defaultViewModelCreationExtras
            10 -> activity.defaultViewModelProviderFactory
            11 -> activity.viewModelStore
            12 -> activity.defaultViewModelCreationExtras
            13 -> activity.defaultViewModelProviderFactory
            14 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
