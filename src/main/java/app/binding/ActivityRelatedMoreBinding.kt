/*
 * Turns the activity_related_more layout into typed view references. The inflate overloads build
 * the view tree, and bind looks up the toolbar and the play list by id, failing on the first one
 * that is missing. The toolbar view is wrapped through ToolbarBinding.bind before it is stored.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorrovia.yatha.R

/** Views of activity_related_more: the toolbar and the list of related titles. */
class ActivityRelatedMoreBinding(
    private val rootView: ConstraintLayout,
    val tlbRelatedMore: ToolbarBinding,
    val rvPlayList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRelatedMoreBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRelatedMoreBinding {
            // attachToRoot stays false so the call returns the layout root itself rather than the
            // parent, which bind needs as a ConstraintLayout; any attaching is done by hand on the
            // next line.
            val root = inflater.inflate(R.layout.activity_related_more, parent, false)
            // A null parent with attachToParent true adds nothing, and the detached root is still
            // bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that is missing. */
        @JvmStatic
        fun bind(view: View): ActivityRelatedMoreBinding {
            // The toolbar is checked before the list, so when both are missing the message names
            // tlb_related_more.
            val toolbar = view.findViewById<View>(R.id.tlb_related_more)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tlb_related_more))
            val list = view.findViewById<RecyclerView>(R.id.rvPlayList)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvPlayList))
            // A layout whose root is not a ConstraintLayout fails here with ClassCastException,
            // after both lookups have passed.
            return ActivityRelatedMoreBinding(view as ConstraintLayout, ToolbarBinding.bind(toolbar), list)
        }
    }

    /** The play list (rvPlayList). */
    val recyclerView: RecyclerView get() = rvPlayList
}
