/*
 * Supplies, by id, either a newly inflated binding for the view-all screen or one of the
 * activity's view-model objects. Id 0 inflates the layout and checks nine children in a fixed
 * order. It updates missingId before each lookup, so the exception names the first child that is
 * absent. Ids 1 to 8 and the default branch cycle through the provider factory, the view-model
 * store and the creation extras, repeating that sequence three times. Each branch returns the
 * activity's current value at the time of the call.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewMoreBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.google.android.material.button.MaterialButton

class ViewMoreSupplier(val activity: ViewMoreActivity, val id: Int) : Function0<Any?> {
    override fun invoke(): Any {
        when (id) {
            0 -> {
                // The view is inflated with a null parent and attachToRoot false, so it is not
                // attached anywhere here.
                val view = activity.layoutInflater.inflate(R.layout.activity_view_all, null, false)
                // Id of the child being looked up, reported if it is missing
                var missingId = R.id.btnCategory
                val btnCategory = ViewBindings.findChildViewById(view, R.id.btnCategory) as MaterialButton?
                if (btnCategory != null) {
                    missingId = R.id.cvPlayListHeader
                    // cvPlayListHeader is only checked for presence; it is not passed to
                    // ViewMoreBinding.
                    if ((ViewBindings.findChildViewById(view, R.id.cvPlayListHeader) as ConstraintLayout?) != null) {
                        missingId = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
                        if (ivBack != null) {
                            missingId = R.id.rvPlayList
                            val rvPlayList = ViewBindings.findChildViewById(view, R.id.rvPlayList) as RecyclerView?
                            if (rvPlayList != null) {
                                missingId = R.id.tvHeaderMovie
                                val tvHeaderMovie =
                                    ViewBindings.findChildViewById(view, R.id.tvHeaderMovie) as AppCompatTextView?
                                if (tvHeaderMovie != null) {
                                    missingId = R.id.tvHeaderName
                                    val tvHeaderName =
                                        ViewBindings.findChildViewById(view, R.id.tvHeaderName) as AppCompatTextView?
                                    if (tvHeaderName != null) {
                                        missingId = R.id.tvTitle
                                        val tvTitle =
                                            ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                                        if (tvTitle != null) {
                                            missingId = R.id.vw
                                            // vw and vwOne are looked up as plain Views, so a
                                            // child of any view type with these ids passes the
                                            // check.
                                            val vw = ViewBindings.findChildViewById<View>(view, R.id.vw)
                                            if (vw != null) {
                                                missingId = R.id.vwOne
                                                val vwOne = ViewBindings.findChildViewById<View>(view, R.id.vwOne)
                                                if (vwOne != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // inflated layout's root must be that type or a
                                                    // ClassCastException is thrown.
                                                    return ViewMoreBinding(view as ConstraintLayout, btnCategory, ivBack,
                                                            rvPlayList, tvHeaderMovie, tvHeaderName, tvTitle, vw, vwOne)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returns null. For example, if tvTitle is missing, the
                // checks stop there and the message carries the resource name of R.id.tvTitle.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Each branch reads the activity property at call time rather than caching it, so
            // repeated calls see any change the activity makes.
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            3 -> return activity.defaultViewModelCreationExtras
            4 -> return activity.defaultViewModelProviderFactory
            5 -> return activity.viewModelStore
            6 -> return activity.defaultViewModelCreationExtras
            7 -> return activity.defaultViewModelProviderFactory
            8 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
