/*
 * Acts as a no-argument function that hands ContinueToWatchListActivity what it asks for, chosen
 * by caseIndex. Case 0 inflates activity_continue_to_watch and builds a ListContainerBinding from
 * rvList and the toolbar, which it wraps in a HomeSectionBinding. Cases 1 and 2 return the
 * activity's default view-model factory and its view-model store, and any other value returns its
 * default creation extras.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ContinueToWatchListActivity
import app.binding.HomeSectionBinding
import app.binding.ListContainerBinding

/**
 * Supplies the view binding and view model parts of [ContinueToWatchListActivity]; [caseIndex] selects which.
 */
class ContinueToWatchProvider(
    private val activity: ContinueToWatchListActivity,
    private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
                0 -> {
                    val layoutInflater = activity.layoutInflater
                    // Inflating with no parent and attachToRoot false makes view the layout root,
                    // which the binding later casts to ConstraintLayout.
                    val view = layoutInflater.inflate(R.layout.activity_continue_to_watch, null, false)
                    // missingId follows the lookup in progress, so the exception names rvList when
                    // the list is absent and tlb_continue_to_watch when only the toolbar is
                    // absent.
                    var missingId = R.id.rvList
                    val rvList = ViewBindings.findChildViewById(view, R.id.rvList) as RecyclerView?
                    if (rvList != null) {
                        missingId = R.id.tlb_continue_to_watch
                        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.tlb_continue_to_watch)
                        if (toolbar != null) {
                            val toolbarBinding = HomeSectionBinding.bind(toolbar)
                            return ListContainerBinding(view as ConstraintLayout, rvList, toolbarBinding)
                        }
                    }

                    val id = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: ".plus(id))
                }

                1 -> return activity.defaultViewModelProviderFactory
                2 -> return activity.viewModelStore
                else -> return activity.defaultViewModelCreationExtras
            }
    }
}
