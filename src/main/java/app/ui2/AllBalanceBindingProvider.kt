/*
 * Builds the view binding for the all-balance screen and hands out the activity's view-model
 * plumbing, with kind choosing which of four values one zero-argument call returns. Kind 0
 * inflates the layout, looks up each required child by id in a fixed order, and wraps the views it
 * keeps, plus a nested header binding, into ActivityAllBalanceBinding. Kinds 1, 2 and any other
 * value just return the activity's factory, store or creation extras. No state is kept between
 * calls, so every kind-0 call inflates a fresh view tree.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityAllBalanceBinding
import app.binding.HomeSectionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Zero-argument providers for [AllBalanceActivity]:
 * - [kind]=0: inflates and binds the activity layout
 * - [kind]=1: the default view model provider factory
 * - [kind]=2: the view model store
 * - other [kind]: the default view model creation extras
 */
class AllBalanceBindingProvider(
    val activity: AllBalanceActivity,
    val kind: Int,
) : () -> Any {
    /**
     * The return type is Any, so the caller must cast the result to the type that matches kind; a
     * mismatch only shows up as a ClassCastException at that cast.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The first missing view aborts binding with its resource name.
                val inflated = activity.layoutInflater.inflate(R.layout.activity_all_balance, null, false)
                // The single id variable is reassigned before each lookup so that the exception
                // message always names the id whose lookup just failed.
                var id = R.id.btnQR
                // btnQR is looked up only to prove it exists: a missing button aborts binding, but
                // the found view is not passed into the binding.
                ViewBindings.findChildViewById(inflated, id) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.btnTopup
                val btnTopup = ViewBindings.findChildViewById(inflated, id) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.cvUserBalance
                // As with btnQR, cvUserBalance is required but not kept.
                ViewBindings.findChildViewById(inflated, id) as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.lblData
                val lblData = ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.lblExtraBonus
                val lblExtraBonus = ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.lblMainBalance
                // lblMainBalance is likewise checked for presence and then dropped.
                ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.lblSpecialRate
                val lblSpecialRate = ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.lblVoice
                val lblVoice = ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.rvData
                val rvData = ViewBindings.findChildViewById(inflated, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.rvExtraBonus
                val rvExtraBonus = ViewBindings.findChildViewById(inflated, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.rvSpecialRate
                val rvSpecialRate = ViewBindings.findChildViewById(inflated, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.rvVoice
                val rvVoice = ViewBindings.findChildViewById(inflated, id) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                id = R.id.tlb_all_balances
                // The toolbar is fetched as a plain View because it is an included layout;
                // HomeSectionBinding.bind then exposes its own children as the header field.
                val tlbAllBalances = ViewBindings.findChildViewById(inflated, id) as View? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                val header = HomeSectionBinding.bind(tlbAllBalances)
                id = R.id.tvMainBalance
                val tvMainBalance = ViewBindings.findChildViewById(inflated, id) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                // The root is cast to ConstraintLayout, so a layout whose root is another type
                // throws here; the arguments must stay in the order of the binding's constructor.
                return ActivityAllBalanceBinding(
                    inflated as ConstraintLayout, btnTopup, lblData, lblExtraBonus, lblSpecialRate,
                    lblVoice, rvData, rvExtraBonus, rvSpecialRate, rvVoice, header, tvMainBalance
                )
            }
            // Kinds 1 and 2 do no work of their own and simply forward the activity's own
            // view-model objects.
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
