package app.binding

import androidx.viewpager.widget.ViewPager
import base.ViewBindingBase
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Views of the promo banner included in the subscription screen, as SubscriptionViewProvider
 * binds them: the banner pager and its dots. The included root is not kept.
 */
class LayoutPromoBinding(
    val indicator: DotsIndicator,
    val pager: ViewPager,
) : ViewBindingBase
