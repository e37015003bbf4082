package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import base.ViewBindingBase
import com.google.android.material.card.MaterialCardView

/**
 * Views of the drawer's loyalty section of activity_main (nav_loyalty), as ActivityMainBindingInit
 * binds them: the section itself and its loyalty, watchlists, hours, star-tier and star-point
 * cards.
 */
class NavLoyaltyBinding(
    val layoutLoyaltyCards: ConstraintLayout,
    val cardLoyalty: MaterialCardView,
    val cardMyWatchlists: MaterialCardView,
    val cardYathaHours: MaterialCardView,
    val cardStarTier: MaterialCardView,
    val cardStarPoint: MaterialCardView,
) : ViewBindingBase
