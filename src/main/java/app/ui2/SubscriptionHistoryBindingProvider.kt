/*
 * Builds the binding for the subscription history screen or returns view-model parts from the
 * activity, as chosen by the kind passed in. Kind 0 inflates the layout with no parent and checks
 * eleven child views in nested order. It returns an ActivitySubscriptionHistoryBinding on a
 * ConstraintLayout root, or throws naming the first absent view. Kinds 1 and 4 both return the
 * default view-model factory, 2 and 5 the view-model store, and 3 and any other value the default
 * creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.google.android.material.button.MaterialButton
import app.binding.ActivitySubscriptionHistoryBinding
import kotlin.jvm.functions.Function0

/**
 * Kind 0 inflates and binds the subscription history layout; the other kinds supply
 * the activity's view-model factory, store and creation extras.
 */
class SubscriptionHistoryBindingProvider(
    private val kind: Int,
    private val activity: SubscriptionHistoryActivity
) : Function0<Any?> {
    /**
     * The constructor takes kind before activity, the reverse of the other providers, so arguments
     * must be passed in that order.
     */
    override fun invoke(): Any? {
        return when (kind) {
        0 -> {
    val layoutInflater = activity.layoutInflater
    // The layout is inflated with no parent, and the root is cast to ConstraintLayout when the
    // binding is built.
    val view: View = layoutInflater.inflate(R.layout.activity_subscription_history, null, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.btnExploreNow
    // Each lookup sets missingId first. If, say, rvSubscriptionCategory is absent, the chain stops
    // there and the exception names rvSubscriptionCategory.
    val btnExploreNow = ViewBindings.findChildViewById(view, R.id.btnExploreNow) as MaterialButton?
    if (btnExploreNow != null) {
        missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
        if (ivBack != null) {
            missingId = R.id.ivEmpty
            // ivEmpty, lblEmpty, lyToolbar, tvChooseDate and tvTitle must exist but are not stored
            // in the binding.
            if ((ViewBindings.findChildViewById(view, R.id.ivEmpty) as AppCompatImageView?) != null) {
                missingId = R.id.lblEmpty
                if ((ViewBindings.findChildViewById(view, R.id.lblEmpty) as AppCompatTextView?) != null) {
                    missingId = R.id.lyEmpty
                    val lyEmpty = ViewBindings.findChildViewById(view, R.id.lyEmpty) as ConstraintLayout?
                    if (lyEmpty != null) {
                        missingId = R.id.lyToolbar
                        if ((ViewBindings.findChildViewById(view, R.id.lyToolbar) as ConstraintLayout?) != null) {
                            missingId = R.id.rvSubscription
                            val rvSubscription = ViewBindings.findChildViewById(view, R.id.rvSubscription) as RecyclerView?
                            if (rvSubscription != null) {
                                missingId = R.id.rvSubscriptionCategory
                                val rvSubscriptionCategory = ViewBindings.findChildViewById(view, R.id.rvSubscriptionCategory) as RecyclerView?
                                if (rvSubscriptionCategory != null) {
                                    missingId = R.id.spnFilter
                                    val spnFilter = ViewBindings.findChildViewById(view, R.id.spnFilter) as AppCompatSpinner?
                                    if (spnFilter != null) {
                                        missingId = R.id.tvChooseDate
                                        if ((ViewBindings.findChildViewById(view, R.id.tvChooseDate) as AppCompatTextView?) != null) {
                                            missingId = R.id.tvTitle
                                            if ((ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                                                // This is reached only after all eleven lookups
                                                // succeed. The binding receives the root and six
                                                // views.
                                                return ActivitySubscriptionHistoryBinding(view as ConstraintLayout, btnExploreNow,
                                                    ivBack, lyEmpty, rvSubscription, rvSubscriptionCategory, spnFilter)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // This is reached whenever any lookup returned null, with missingId naming that view.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

        1 -> {
    activity.defaultViewModelProviderFactory
}

        2 -> {
    activity.viewModelStore
}

        3 -> {
    activity.defaultViewModelCreationExtras
}

        4 -> {
    // Kinds 4 and 5 return exactly what kinds 1 and 2 return, and the else branch matches kind 3,
    // so both ranges read the same objects from the same activity.
    activity.defaultViewModelProviderFactory
}

        5 -> {
    activity.viewModelStore
}

        else -> {
    // Every kind outside 0 to 5, negative values included, falls here.
    activity.defaultViewModelCreationExtras
}

        }
    }
}
