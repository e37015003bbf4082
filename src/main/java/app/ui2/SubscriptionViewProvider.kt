/*
 * Works as a deferred action bound to one SubscriptionActivity and one fixed position. Position 0
 * inflates activity_subscription and binds it by hand: it looks up each required child in order,
 * recording that child's id first, so a missing view produces a NullPointerException that names
 * its resource. The promo layout's two children are looked up inside promoView and reported
 * through promoView's resources. The other positions return the activity's default view-model
 * factory, view-model store or creation extras, repeating in groups of three.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.LayoutPromoBinding
import app.binding.SubscriptionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class SubscriptionViewProvider(
    val subscriptionActivity: SubscriptionActivity,
    val position: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val subscriptionActivity = subscriptionActivity
        return when(position) {
            0 -> {
                val layoutInflater = subscriptionActivity.layoutInflater
                // Inflated with no parent and attachToRoot false, so the view is not attached to
                // any hierarchy here.
                val view = layoutInflater.inflate(R.layout.activity_subscription, null, false)
                // Id of the required child view that is looked up next; reported when it is missing.
                var missingId = R.id.ivBack
                // run is inline, so return@lookup ends only this block and falls through to the
                // throw below, while the return of the binding leaves invoke() itself.
                run lookup@{
                    val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: return@lookup
                    missingId = R.id.layout_promo
                    val promoView = ViewBindings.findChildViewById<View>(view, R.id.layout_promo) ?: return@lookup
                    // Tracks ids inside promoView; if the indicator exists but vp_promo_banner
                    // does not, the throw below names vp_promo_banner.
                    var missingPromoId = R.id.promo_indicator
                    val indicator = ViewBindings.findChildViewById(promoView, R.id.promo_indicator) as DotsIndicator?
                    if (indicator != null) {
                        missingPromoId = R.id.vp_promo_banner
                        val pager = ViewBindings.findChildViewById(promoView, R.id.vp_promo_banner) as ViewPager?
                        if (pager != null) {
                            // The promo root must be a ConstraintLayout; otherwise this cast
                            // throws ClassCastException.
                            promoView as ConstraintLayout
                            val promoBinding = LayoutPromoBinding(indicator, pager)
                            missingId = R.id.lyToolbar
                            // lyToolbar must exist, but it is only checked and is not passed to
                            // the binding; tvTitle below is handled the same way.
                            if (ViewBindings.findChildViewById(view, R.id.lyToolbar) as ConstraintLayout? == null) return@lookup
                            missingId = R.id.rvSubscription
                            val rvSubscription =
                                ViewBindings.findChildViewById(view, R.id.rvSubscription) as RecyclerView? ?: return@lookup
                            missingId = R.id.rvSubscriptionCategory
                            val rvSubscriptionCategory =
                                ViewBindings.findChildViewById(view, R.id.rvSubscriptionCategory) as RecyclerView? ?: return@lookup
                            missingId = R.id.tvSubscriptionHistory
                            val tvSubscriptionHistory =
                                ViewBindings.findChildViewById(view, R.id.tvSubscriptionHistory) as AppCompatTextView? ?: return@lookup
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView? == null) return@lookup
                            return SubscriptionBinding(
                                view as ConstraintLayout,
                                ivBack,
                                promoBinding,
                                rvSubscription,
                                rvSubscriptionCategory,
                                tvSubscriptionHistory
                            )
                        }
                    }
                    // Reached only when the promo indicator or the promo pager is missing.
                    throw NullPointerException(
                        "Missing required view with ID: " + promoView.resources.getResourceName(missingPromoId)
                    )
                }
                // Reached after any return@lookup, using the last id that was recorded.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            1 -> {
                // Positions 1, 4 and 7 return the same factory.
                subscriptionActivity.defaultViewModelProviderFactory
            }
            2 -> {
                // Positions 2, 5 and 8 return the same view-model store.
                subscriptionActivity.viewModelStore
            }
            3 -> {
                subscriptionActivity.defaultViewModelCreationExtras
            }
            4 -> {
                subscriptionActivity.defaultViewModelProviderFactory
            }
            5 -> {
                subscriptionActivity.viewModelStore
            }
            6 -> {
                subscriptionActivity.defaultViewModelCreationExtras
            }
            7 -> {
                subscriptionActivity.defaultViewModelProviderFactory
            }
            8 -> {
                subscriptionActivity.viewModelStore
            }
            else -> {
                subscriptionActivity.defaultViewModelCreationExtras
            }
        }
    }
}
