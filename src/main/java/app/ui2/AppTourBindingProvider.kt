/*
 * Builds one of four values for the tour screen on each call, chosen by the mode fixed at
 * construction. Mode 0 inflates the tour layout and wraps it with its pager in a binding. Modes 1
 * and 2 return the activity's view-model factory and view-model store, and any other mode returns
 * its default creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.binding.LinearPagerBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AppTourActivity

class AppTourBindingProvider(
    private val activity: AppTourActivity,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                val view: View = layoutInflater.inflate(R.layout.activity_app_tour, null, false)
                // The pager is required. If the layout lacks it, the error names the missing id's
                // resource name, so the failure shows up here and not on a later null.
                val pager = ViewBindings.findChildViewById(view, R.id.vpAppTour) as ViewPager?
                if (pager == null) {
                    val resourceName = view.resources.getResourceName(R.id.vpAppTour)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                LinearPagerBinding(view as LinearLayout, pager)
            }
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
