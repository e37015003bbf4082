/*
 * Builds, on demand, one of several objects for a NotificationListActivity, the branch being fixed
 * by the kind given at construction. Kind 0 inflates the notification layout, looks up each
 * required child in turn and wraps them in a NotificationBinding, or throws naming the first child
 * it could not find. Every other kind reads one of the activity's view-model accessors, cycling
 * through factory, store and extras in steps of three; kind 3, 6, 9, 12 and any unlisted kind
 * (negative or above 14) fall to creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.NotificationListActivity

/**
 * Lazy providers for [NotificationListActivity]: kind 0 inflates its view binding, the other kinds
 * return its view-model factory, view-model store or creation extras.
 */
class ActivityViewProvider(private val activity: NotificationListActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val a = activity
        return when (kind) {
            0 -> {
                // With no parent passed, the root's layout_ attributes are not turned into layout
                // params; the inflated root itself becomes the binding's root.
                val view = a.layoutInflater.inflate(R.layout.activity_notification, null, false)
                // Tracks the view id that was looked up last, for the error message.
                var id = R.id.ivClose
                // Each lookup sits inside the previous one's null check, so the chain stops at the
                // first missing child and id still names that child.
                val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView?
                if (ivClose != null) {
                    id = R.id.lblNotification
                    // The label is only checked for presence; it is not handed to the binding.
                    if ((ViewBindings.findChildViewById(view, R.id.lblNotification) as AppCompatTextView?) != null) {
                        id = R.id.rvNotiCategory
                        val rvNotiCategory = ViewBindings.findChildViewById(view, R.id.rvNotiCategory) as RecyclerView?
                        if (rvNotiCategory != null) {
                            id = R.id.rvNotification
                            val rvNotification = ViewBindings.findChildViewById(view, R.id.rvNotification) as RecyclerView?
                            if (rvNotification != null) {
                                id = R.id.vwLine
                                val vwLine: View? = ViewBindings.findChildViewById(view, R.id.vwLine)
                                if (vwLine != null) {
                                    // The root is cast to ConstraintLayout, so the layout's root
                                    // element must be one or this cast throws.
                                    return NotificationBinding(view as ConstraintLayout, ivClose, rvNotiCategory, rvNotification, vwLine)
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; for example, if rvNotification is
                // absent, id holds R.id.rvNotification and the message carries that resource name.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // From here kinds repeat in threes: 1, 4, 7, 10, 13 give the factory and 2, 5, 8, 11,
            // 14 the store.
            1 -> a.defaultViewModelProviderFactory
            2 -> a.viewModelStore
            3 -> a.defaultViewModelCreationExtras
            4 -> a.defaultViewModelProviderFactory
            5 -> a.viewModelStore
            6 -> a.defaultViewModelCreationExtras
            7 -> a.defaultViewModelProviderFactory
            8 -> a.viewModelStore
            9 -> a.defaultViewModelCreationExtras
            10 -> a.defaultViewModelProviderFactory
            11 -> a.viewModelStore
            12 -> a.defaultViewModelCreationExtras
            13 -> a.defaultViewModelProviderFactory
            14 -> a.viewModelStore
            else -> a.defaultViewModelCreationExtras
        }
    }
}
