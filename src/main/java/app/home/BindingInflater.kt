/*
 * Inflates the shorts grid layout without a parent and wraps its progress bar, RecyclerView and
 * empty-state TextView in a LoadingListBinding. The children are looked up in a fixed order, and
 * the first one that is missing ends inflation with a NullPointerException naming that view's
 * resource. The root must be a FrameLayout or the cast fails. ShortsGridFragment hands the shared
 * INFLATER instance to its binding delegate.
 */
package app.home

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListBinding
import com.lorrovia.yatha.R

class BindingInflater : (LayoutInflater) -> LoadingListBinding {

    override fun invoke(inflater: LayoutInflater): LoadingListBinding {
        // A null parent with attachToRoot false returns the layout's own root view, and the
        // binding keeps it as its root.
        val root = inflater.inflate(R.layout.fragment_shorts_grid, null, false)
        val progressBarId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById(root, progressBarId) as ProgressBar?
        if (progressBar != null) {
            val recyclerViewId = R.id.rvShorts
            val recyclerView = ViewBindings.findChildViewById(root, recyclerViewId) as RecyclerView?
            if (recyclerView != null) {
                val emptyTextId = R.id.tvEmpty
                val textView = ViewBindings.findChildViewById(root, emptyTextId) as TextView?
                if (textView != null) return LoadingListBinding(
                    root as FrameLayout, progressBar, recyclerView, textView
                )
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(emptyTextId)))
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(recyclerViewId)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(progressBarId)))
        }
    }

    companion object {
        val INFLATER: (LayoutInflater) -> LoadingListBinding = BindingInflater()
    }
}
