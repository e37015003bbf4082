package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrovia.yatha.R

/** Holds the views of an included toolbar layout: the Toolbar and its title text. */
class ToolbarBinding(val root: View, val toolbar: Toolbar, val tvTitle: TextView) {

    companion object {
        /** Binds an included toolbar; throws NullPointerException naming the first id not found. */
        @JvmStatic
        fun bind(view: View): ToolbarBinding {
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
            return ToolbarBinding(view, toolbar, tvTitle)
        }
    }
}
