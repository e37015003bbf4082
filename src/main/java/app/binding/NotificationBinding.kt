package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase

/**
 * Views of activity_notification, as ActivityViewProvider binds them: close, the category and notification lists and the divider.
 */
class NotificationBinding(
    val rootView: ConstraintLayout,
    val ivClose: AppCompatImageView,
    val rvNotiCategory: RecyclerView,
    val rvNotification: RecyclerView,
    val vwLine: View,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView
}
