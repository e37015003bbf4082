/*
 * Builds one of several objects for an EditPersonalizedActivity, with the type given at
 * construction choosing which. Type 0 inflates the personalized view-all layout and wraps it in
 * its binding class, after checking that every required child view exists. The other types return
 * the activity's view-model provider factory, view-model store or default creation extras, the
 * pieces a ViewModelProvider is built from. Each call to invoke does the work again, so type 0
 * inflates a new view tree every time.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityPersonalizedViewAllBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.EditPersonalizedActivity
import com.google.android.material.button.MaterialButton

class EditPersonalizedViewFactory(val activity: EditPersonalizedActivity, val type: Int) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                // The layout is inflated with no parent, so nothing is attached here, and the
                // returned binding's root still has to be placed by whoever uses it.
                return layoutInflater.inflate(R.layout.activity_personalized_view_all, null, false).let { view ->
                    // ID of the view being looked up, reported if it is missing
                    var missingId = R.id.btnEdit
                    val btnEdit = ViewBindings.findChildViewById(view, R.id.btnEdit) as MaterialButton?
                    if (btnEdit != null) {
                        missingId = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
                        if (ivBack != null) {
                            missingId = R.id.ivHeart
                            // ivHeart is only checked for presence. It is not passed to the
                            // binding, which takes the root plus six children.
                            if (ViewBindings.findChildViewById(view, R.id.ivHeart) as AppCompatImageView? != null) {
                                missingId = R.id.rvPlayList
                                val rvPlayList = ViewBindings.findChildViewById(view, R.id.rvPlayList) as RecyclerView?
                                if (rvPlayList != null) {
                                    missingId = R.id.tvDesc
                                    val tvDesc = ViewBindings.findChildViewById(view, R.id.tvDesc) as AppCompatTextView?
                                    if (tvDesc != null) {
                                        missingId = R.id.tv_title
                                        val tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
                                        if (tvTitle != null) {
                                            missingId = R.id.vwOne
                                            val vwOne: View? = ViewBindings.findChildViewById(view, R.id.vwOne)
                                            if (vwOne != null) {
                                                // The cast assumes the layout's top element is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                return@let ActivityPersonalizedViewAllBinding(view as ConstraintLayout, btnEdit, ivBack, rvPlayList, tvDesc, tvTitle, vwOne)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // missingId holds the last ID assigned before a lookup failed, so the message
                    // names the first absent view. For example, if btnEdit and ivBack are found
                    // but ivHeart is not, getResourceName returns the full package:id/ivHeart form
                    // and the thrown message ends with it.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            }
            1 -> {
                // Types 1 and 4 give the same factory, types 2 and 5 the same store, and type 3
                // and every unlisted value the same creation extras.
                return activity.defaultViewModelProviderFactory
            }
            2 -> {
                return activity.viewModelStore
            }
            3 -> {
                return activity.defaultViewModelCreationExtras
            }
            4 -> {
                return activity.defaultViewModelProviderFactory
            }
            5 -> {
                return activity.viewModelStore
            }
            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
    }
}
