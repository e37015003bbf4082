/*
 * Supplies values by kind for the episodes screen. Groups of kinds return the activity's default
 * ViewModel factory, its ViewModel store or its default creation extras, and any unlisted kind
 * also returns the extras. Kind 0 inflates the screen layout and builds its view binding, and it
 * fails fast when a required child view is absent.
 */
package app.shorts.episodesheet

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.ScreenShortEpisodesBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.facebook.shimmer.ShimmerFrameLayout

class ShortEpisodesSupplier(
    val kind: Int,
    val activity: ShortEpisodesActivity,
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {

      // Kinds come in triples of factory, store and extras, matching the three values a ViewModel
      // lookup needs.
      1, 10, 4, 7 -> return activity.defaultViewModelProviderFactory
      2, 11, 5, 8 -> return activity.viewModelStore
      3, 12, 6, 9 -> return activity.defaultViewModelCreationExtras
      0 -> {
        // Inflated without a parent, so the binding's root still has to be attached by whoever
        // uses it.
        val view = activity.layoutInflater.inflate(R.layout.screen_short_episodes, null, false)
        // Look up each required child; the first missing one is reported by name.
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById(view, R.id.btnBack) as ImageView?
        if (btnBack != null) {
          missingId = R.id.shimmerShorts
          val shimmerShorts = ViewBindings.findChildViewById(view, R.id.shimmerShorts) as ShimmerFrameLayout?
          if (shimmerShorts != null) {
            missingId = R.id.shortsClose
            val shortsClose = ViewBindings.findChildViewById(view, R.id.shortsClose) as ImageView?
            if (shortsClose != null) {
              missingId = R.id.shortsPager
              val shortsPager = ViewBindings.findChildViewById(view, R.id.shortsPager) as ViewPager2?
              if (shortsPager != null) {
                // The root is cast here, so a root of another type throws ClassCastException
                // instead of the missing-view error.
                val root = view as FrameLayout
                missingId = R.id.shortsTopBar
                val shortsTopBar = ViewBindings.findChildViewById(view, R.id.shortsTopBar) as ConstraintLayout?
                if (shortsTopBar != null) {
                  return ScreenShortEpisodesBinding(root, btnBack, shimmerShorts, shortsClose, shortsPager, shortsTopBar)
                }
              }
            }
          }
        }
        // missingId names the last lookup attempted; for example, a missing shortsPager puts that
        // id's resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
      else -> {
        return activity.defaultViewModelCreationExtras
      }
    }
  }
}
