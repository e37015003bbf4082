/*
 * Builds one of four values for the recent-list screen by mode. Mode 0 inflates the layout and
 * checks that its required children exist. Modes 1 and 2 return the activity's view-model factory
 * and view-model store, and any other mode returns its default creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeSectionBinding
import app.binding.RecyclerContainerBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.RecentListActivity
import com.google.android.material.button.MaterialButton

class RecentListProvider(
    private val activity: RecentListActivity,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                val view: View = layoutInflater.inflate(R.layout.activity_recent_list, null, false)
                // id of the first required child that is missing
                var missingId = R.id.btnClear
                // The lookups run in order: button, list, toolbar. missingId moves forward just
                // before each lookup, so on failure it names the child that was not found. For
                // example, if the button is found but rvRecent is not, the message names rvRecent.
                if ((ViewBindings.findChildViewById(view, R.id.btnClear) as MaterialButton?) != null) {
                    missingId = R.id.rvRecent
                    val recyclerView = ViewBindings.findChildViewById(view, R.id.rvRecent) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.tlb_recent
                        val toolbarView = ViewBindings.findChildViewById(view, R.id.tlb_recent) as View?
                        if (toolbarView != null) {
                            // The toolbar child gets its own nested binding. The root view must be
                            // a ConstraintLayout for the cast to hold.
                            val toolbarBinding = HomeSectionBinding.bind(toolbarView)
                            return RecyclerContainerBinding(view as ConstraintLayout, recyclerView, toolbarBinding)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
