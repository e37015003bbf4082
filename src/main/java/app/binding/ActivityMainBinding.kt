package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.lorrovia.yatha.widgets.MyDrawerLayout
import com.lorrovia.yatha.R
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of activity_main, as ActivityMainBindingInit binds them: the drawer, the app bar (logo,
 * menu, title, search, notifications, cart badge), the drawer header, its loyalty cards, the
 * bottom navigation, the drawer's navigation view with its menu list and the version text, the
 * views that open the drawer and the content container.
 */
class ActivityMainBinding(
    val rootView: MyDrawerLayout,
    val cartBadge: TextView,
    val drawerLayout: MyDrawerLayout,
    val fabCart: FloatingActionButton,
    val ivLogo: AppCompatImageView,
    val ivMenu: AppCompatImageView,
    val lyNotification: RelativeLayout,
    val navHeader: NavHeaderBinding,
    val loyaltyCards: NavLoyaltyBinding,
    val bottomNav: BottomNavigationView,
    val navView: NavigationView,
    val rvMenu: RecyclerView,
    val toolbar: Toolbar,
    val tvSearch: AppCompatTextView,
    val titleView: AppCompatTextView,
    val tvVersion: AppCompatTextView,
    val btnOpenDrawer: AppCompatImageView,
    val ivDrawerProfile: AppCompatImageView,
    val ivDrawerMenu: AppCompatImageView,
    val layoutDrawerToggle: LinearLayout,
    val contentContainer: FrameLayout,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView

    /**
     * ActivityMainBindingInit's form: the loyalty section comes bound as a HomeSectionBinding
     * (root = the section), and the drawer toggles and content container are found by id.
     */
    constructor(
        rootView: MyDrawerLayout, cartBadge: TextView, drawerLayout: MyDrawerLayout, fabCart: FloatingActionButton,
        ivLogo: AppCompatImageView, ivMenu: AppCompatImageView, lyNotification: RelativeLayout,
        navHeader: NavHeaderBinding, loyaltySection: HomeSectionBinding, bottomNav: BottomNavigationView,
        navView: NavigationView, rvMenu: RecyclerView, toolbar: Toolbar, tvSearch: AppCompatTextView,
        titleView: AppCompatTextView, tvVersion: AppCompatTextView,
    ) : this(
        rootView, cartBadge, drawerLayout, fabCart, ivLogo, ivMenu, lyNotification, navHeader,
        loyaltyOf(loyaltySection.firstView as ConstraintLayout), bottomNav, navView, rvMenu, toolbar,
        tvSearch, titleView, tvVersion,
        NavHeaderBinding.find(rootView, R.id.btnOpenDrawer), NavHeaderBinding.find(rootView, R.id.ivDrawerProfile),
        NavHeaderBinding.find(rootView, R.id.ivDrawerMenu), NavHeaderBinding.find(rootView, R.id.layoutDrawerToggle),
        NavHeaderBinding.find(rootView, R.id.contentContainer),
    )

    /** The bottom navigation under the name the shorts screens use. */
    val bottomNavigation: BottomNavigationView get() = bottomNav

    /** The main content with its HE-login banner, hidden once the header-enrichment login ends. */
    val mainContent: MainContent by lazy {
        MainContent(NavHeaderBinding.find(rootView, R.id.mainContent), NavHeaderBinding.find(rootView, R.id.heLoginBanner))
    }

    /** The loader shown in the HE-login banner while that login runs. */
    val heLoginLoader: ContentLoadingProgressBar by lazy { NavHeaderBinding.find(rootView, R.id.heLoginLoader) }

    /** The drawer's balance section; its detail container shows the list of the selected balance row. */
    val balanceLayout: BalanceLayout by lazy {
        BalanceLayout(NavHeaderBinding.find(rootView, R.id.balanceLayout), NavHeaderBinding.find(rootView, R.id.detailContainer))
    }

    class MainContent(val root: LinearLayout, val heLoginBanner: LinearLayout)

    class BalanceLayout(val root: LinearLayout, val detailContainer: LinearLayout)

    companion object {
        /** Binds the drawer's loyalty section from its root. */
        fun loyaltyOf(section: ConstraintLayout): NavLoyaltyBinding = NavLoyaltyBinding(
            section,
            NavHeaderBinding.find(section, R.id.cvLoyalty), NavHeaderBinding.find(section, R.id.cvMyWatchlists),
            NavHeaderBinding.find(section, R.id.cvYathaHours), NavHeaderBinding.find(section, R.id.cardStarTier),
            NavHeaderBinding.find(section, R.id.cardStarPoint),
        )
    }
}
