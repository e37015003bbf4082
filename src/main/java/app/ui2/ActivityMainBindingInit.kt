/*
 * Builds a view binding for the main activity's layout, or returns one of the activity's
 * view-model factory, store or creation extras, depending on a fixed index. An instance pairs an
 * activity with an index and acts as a no-argument function. Each call to invoke picks its branch
 * from that index alone and reads no other state of its own. Index 0 inflates the layout afresh on
 * every call and looks up each required child by ID, descending into the header, loyalty and
 * subscription sub-layouts; it throws as soon as a child is absent or has the wrong type. Every
 * other index returns a property of the activity without building anything.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView

import app.binding.ActivityMainBinding
import app.binding.HomeSectionBinding
import app.binding.NavHeaderBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.widgets.MyDrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.functions.Function0

/**
 * Holds the activity that every branch reads from and the index that selects the branch; both are
 * fixed at construction, so one instance always yields the same kind of result on every call.
 */
class ActivityMainBindingInit(
    val activity: MainActivity,
    val index: Int,
) : Function0<Any?> {
    /**
     * The result is typed Any? so one function type can carry either a binding or a view-model
     * object; a caller must cast it back to the type its index produces, and a mismatched cast
     * fails at the caller with ClassCastException.
     */
    override fun invoke(): Any? = when (index) {
        // Each lookup below follows one pattern: find a child by ID, throw a NullPointerException
        // naming the resource if it is absent, then keep the typed reference for the binding
        // constructors at the end. The first missing view aborts the whole build, so no partial
        // binding is ever returned.
        0 -> {
            // Inflating with a null parent and attachToRoot false gives a detached tree whose root
            // layout attributes are not resolved against any container; each call creates a new
            // tree rather than reusing an earlier one.
            val view = activity.getLayoutInflater().inflate(R.layout.activity_main, null, false)
            val `id` = R.`id`.app_bar
            // The app bar is checked only for presence and the found view is not kept, but its
            // absence still aborts the build. Because the cast is nullable, a view of another
            // class under this ID raises ClassCastException instead of the missing-view message.
            if (ViewBindings.findChildViewById(view, `id`) as AppBarLayout? == null)
                // getResourceName turns the numeric ID into its package:type/entry form, so the
                // message names the layout entry, such as app_bar, rather than a bare number.
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(`id`)))
            val id1 = R.`id`.cart_badge
            val cartBadge = ViewBindings.findChildViewById(view, id1) as TextView?
            if (cartBadge == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id1)))
            // The inflated root itself must be a MyDrawerLayout; if the layout's root has any
            // other class this throws ClassCastException, after the two lookups above and before
            // the rest run.
            val drawerLayout = view as MyDrawerLayout
            val id2 = R.`id`.fab_home
            // The local name and the ID differ here; what the layout must contain is a
            // FloatingActionButton under fab_home.
            val fabCart = ViewBindings.findChildViewById(view, id2) as FloatingActionButton?
            if (fabCart == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id2)))
            val id3 = R.`id`.iv_logo_appbar
            val ivLogoAppbar = ViewBindings.findChildViewById(view, id3) as AppCompatImageView?
            if (ivLogoAppbar == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id3)))
            val id4 = R.`id`.iv_menu
            val ivMenu = ViewBindings.findChildViewById(view, id4) as AppCompatImageView?
            if (ivMenu == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id4)))
            val id5 = R.`id`.lyNotification
            val lyNotification = ViewBindings.findChildViewById(view, id5) as RelativeLayout?
            if (lyNotification == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id5)))
            // nav_header is required only to be some View at this point; its children are searched
            // inside it rather than in the whole tree, so an ID that also occurs elsewhere in the
            // activity layout resolves to the copy within the header.
            val id6 = R.`id`.nav_header
            val navHeader = ViewBindings.findChildViewById(view, id6) as View?
            if (navHeader == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id6)))
            // Lookups in this run are scoped to navHeader and their error messages take resources
            // from navHeader; a missing child stops the build just as a missing top-level view
            // does.
            val id7 = R.`id`.appCompatImageView
            val appCompatImageView = ViewBindings.findChildViewById(navHeader, id7) as AppCompatImageView?
            if (appCompatImageView == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id7)))
            val id8 = R.`id`.btnCodeShare
            val btnCodeShare = ViewBindings.findChildViewById(navHeader, id8) as MaterialButton?
            if (btnCodeShare == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id8)))
            val id9 = R.`id`.btnCreateOrLogin
            val btnCreateOrLogin = ViewBindings.findChildViewById(navHeader, id9) as MaterialButton?
            if (btnCreateOrLogin == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id9)))
            val id10 = R.`id`.btnTopup
            val btnTopup = ViewBindings.findChildViewById(navHeader, id10) as MaterialButton?
            if (btnTopup == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id10)))
            val id11 = R.`id`.cl_loyalty_point
            val clLoyaltyPoint = ViewBindings.findChildViewById(navHeader, id11) as ConstraintLayout?
            if (clLoyaltyPoint == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id11)))
            val id12 = R.`id`.cl_user_info
            val clUserInfo = ViewBindings.findChildViewById(navHeader, id12) as ConstraintLayout?
            if (clUserInfo == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id12)))
            val id13 = R.`id`.cvUser
            val cvUser = ViewBindings.findChildViewById(navHeader, id13) as MaterialCardView?
            if (cvUser == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id13)))
            val id14 = R.`id`.cvUserInfo
            val cvUserInfo = ViewBindings.findChildViewById(navHeader, id14) as ConstraintLayout?
            if (cvUserInfo == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id14)))
            val id15 = R.`id`.imageView
            val imageView = ViewBindings.findChildViewById(navHeader, id15) as ImageView?
            if (imageView == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id15)))
            val id16 = R.`id`.ivPointIcon
            val ivPointIcon = ViewBindings.findChildViewById(navHeader, id16) as AppCompatImageView?
            if (ivPointIcon == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id16)))
            val id17 = R.`id`.lblCreateAccount
            val lblCreateAccount = ViewBindings.findChildViewById(navHeader, id17) as AppCompatTextView?
            if (lblCreateAccount == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id17)))
            val id18 = R.`id`.lblCreateAccountDesc
            val lblCreateAccountDesc = ViewBindings.findChildViewById(navHeader, id18) as AppCompatTextView?
            if (lblCreateAccountDesc == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id18)))
            val id19 = R.`id`.lblMainBalance
            val lblMainBalance = ViewBindings.findChildViewById(navHeader, id19) as AppCompatTextView?
            if (lblMainBalance == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id19)))
            val id20 = R.`id`.lblReferralCode
            val lblReferralCode = ViewBindings.findChildViewById(navHeader, id20) as AppCompatTextView?
            if (lblReferralCode == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id20)))
            val id21 = R.`id`.lyCreateLogin
            val lyCreateLogin = ViewBindings.findChildViewById(navHeader, id21) as ConstraintLayout?
            if (lyCreateLogin == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id21)))
            val id22 = R.`id`.lyHeaderUser
            val lyHeaderUser = ViewBindings.findChildViewById(navHeader, id22) as ConstraintLayout?
            if (lyHeaderUser == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id22)))
            val id23 = R.`id`.lyMainBalance
            val lyMainBalance = ViewBindings.findChildViewById(navHeader, id23) as ConstraintLayout?
            if (lyMainBalance == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id23)))
            val id24 = R.`id`.lyUserOwn
            val lyUserOwn = ViewBindings.findChildViewById(navHeader, id24) as LinearLayout?
            if (lyUserOwn == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id24)))
            val id25 = R.`id`.navClose
            val navClose = ViewBindings.findChildViewById(navHeader, id25) as AppCompatImageView?
            if (navClose == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id25)))
            val id26 = R.`id`.rvBalance
            val rvBalance = ViewBindings.findChildViewById(navHeader, id26) as RecyclerView?
            if (rvBalance == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id26)))
            val id27 = R.`id`.rvPackage
            val rvPackage = ViewBindings.findChildViewById(navHeader, id27) as RecyclerView?
            if (rvPackage == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id27)))
            val id28 = R.`id`.tvCustomerLevel
            val tvCustomerLevel = ViewBindings.findChildViewById(navHeader, id28) as AppCompatTextView?
            if (tvCustomerLevel == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id28)))
            val id29 = R.`id`.tvCustomerPoint
            val tvCustomerPoint = ViewBindings.findChildViewById(navHeader, id29) as AppCompatTextView?
            if (tvCustomerPoint == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id29)))
            val id30 = R.`id`.tvMainBalance
            val tvMainBalance = ViewBindings.findChildViewById(navHeader, id30) as AppCompatTextView?
            if (tvMainBalance == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id30)))
            val id31 = R.`id`.tvName
            val tvName = ViewBindings.findChildViewById(navHeader, id31) as AppCompatTextView?
            if (tvName == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id31)))
            val id32 = R.`id`.tvPhone
            val tvPhone = ViewBindings.findChildViewById(navHeader, id32) as AppCompatTextView?
            if (tvPhone == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id32)))
            val id33 = R.`id`.tvReferralCode
            val tvReferralCode = ViewBindings.findChildViewById(navHeader, id33) as AppCompatTextView?
            if (tvReferralCode == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id33)))
            val id34 = R.`id`.tvViewAllBalance
            val tvViewAllBalance = ViewBindings.findChildViewById(navHeader, id34) as AppCompatTextView?
            if (tvViewAllBalance == null)
                throw NullPointerException("Missing required view with ID: ".plus(navHeader.getResources().getResourceName(id34)))
            // the header root has to be a LinearLayout
            navHeader as LinearLayout
            // NavHeaderBinding takes twenty header views in a fixed positional order. Many share
            // the type AppCompatTextView or ConstraintLayout, so reordering these arguments would
            // still compile while swapping fields. The header root cast just above is not among
            // the arguments.
            val navHeaderBinding = NavHeaderBinding(btnCodeShare, btnCreateOrLogin, btnTopup,
                    clLoyaltyPoint, clUserInfo, cvUserInfo, ivPointIcon, lyCreateLogin, lyMainBalance,
                    lyUserOwn, navClose, rvBalance, rvPackage, tvCustomerLevel, tvCustomerPoint,
                    tvMainBalance, tvName, tvPhone, tvReferralCode, tvViewAllBalance)
            // Lookups return to the activity root here, so the error messages again use the root
            // view's resources.
            val id35 = R.`id`.nav_host_fragment
            val navHostFragment = ViewBindings.findChildViewById(view, id35) as FragmentContainerView?
            if (navHostFragment == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id35)))
            // nav_loyalty is found as a plain View and searched for its own children. It is cast
            // to ConstraintLayout only when the section binding is built, so a wrong root type is
            // reported only after all five of its children have been found.
            val id36 = R.`id`.nav_loyalty
            val navLoyalty = ViewBindings.findChildViewById(view, id36) as View?
            if (navLoyalty == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id36)))
            // These lookups are confined to navLoyalty, so the IDs must exist inside that
            // sub-layout; the same ID placed only elsewhere in the activity layout would still
            // count as missing.
            val id37 = R.`id`.appCompatImageView2
            val appCompatImageView2 = ViewBindings.findChildViewById(navLoyalty, id37) as AppCompatImageView?
            if (appCompatImageView2 == null)
                throw NullPointerException("Missing required view with ID: ".plus(navLoyalty.getResources().getResourceName(id37)))
            val id38 = R.`id`.appCompatImageView4
            val appCompatImageView4 = ViewBindings.findChildViewById(navLoyalty, id38) as AppCompatImageView?
            if (appCompatImageView4 == null)
                throw NullPointerException("Missing required view with ID: ".plus(navLoyalty.getResources().getResourceName(id38)))
            val id39 = R.`id`.cvLoyalty
            val cvLoyalty = ViewBindings.findChildViewById(navLoyalty, id39) as MaterialCardView?
            if (cvLoyalty == null)
                throw NullPointerException("Missing required view with ID: ".plus(navLoyalty.getResources().getResourceName(id39)))
            val id40 = R.`id`.cvMyWatchlists
            val cvMyWatchlists = ViewBindings.findChildViewById(navLoyalty, id40) as MaterialCardView?
            if (cvMyWatchlists == null)
                throw NullPointerException("Missing required view with ID: ".plus(navLoyalty.getResources().getResourceName(id40)))
            val id41 = R.`id`.cvYathaHours
            val cvYathaHours = ViewBindings.findChildViewById(navLoyalty, id41) as MaterialCardView?
            if (cvYathaHours == null)
                throw NullPointerException("Missing required view with ID: ".plus(navLoyalty.getResources().getResourceName(id41)))
            // HomeSectionBinding receives the three cards first and the sub-layout root last; the
            // cast here throws ClassCastException if that root is not a ConstraintLayout.
            val homeSectionBinding = HomeSectionBinding(cvLoyalty, cvMyWatchlists, cvYathaHours,
                    navLoyalty as ConstraintLayout)
            // The subscription sub-layout follows the same scoped pattern as the header: found
            // from the activity root, then searched for its own children.
            val id42 = R.`id`.nav_subscription
            val navSubscription = ViewBindings.findChildViewById(view, id42) as View?
            if (navSubscription == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id42)))
            // R.id.ivMenu is a separate resource from the R.id.iv_menu looked up on the root
            // earlier; because the search is confined to navSubscription, it resolves to the icon
            // inside the subscription sub-layout.
            val id43 = R.`id`.ivMenu
            val ivSubscriptionMenu = ViewBindings.findChildViewById(navSubscription, id43) as AppCompatImageView?
            if (ivSubscriptionMenu == null)
                throw NullPointerException("Missing required view with ID: ".plus(navSubscription.getResources().getResourceName(id43)))
            val id44 = R.`id`.ivMenuArrow
            val ivMenuArrow = ViewBindings.findChildViewById(navSubscription, id44) as AppCompatImageView?
            if (ivMenuArrow == null)
                throw NullPointerException("Missing required view with ID: ".plus(navSubscription.getResources().getResourceName(id44)))
            // the subscription root has to be a LinearLayout
            navSubscription as LinearLayout
            // The LinearLayout cast above sits between child lookups, so a wrong root type is
            // reported only after ivMenu and ivMenuArrow were found, and before lySubscription and
            // tvMenu are checked.
            val id45 = R.`id`.lySubscription
            val lySubscription = ViewBindings.findChildViewById(navSubscription, id45) as ConstraintLayout?
            if (lySubscription == null)
                throw NullPointerException("Missing required view with ID: ".plus(navSubscription.getResources().getResourceName(id45)))
            val id46 = R.`id`.tvMenu
            val tvMenu = ViewBindings.findChildViewById(navSubscription, id46) as AppCompatTextView?
            if (tvMenu == null)
                throw NullPointerException("Missing required view with ID: ".plus(navSubscription.getResources().getResourceName(id46)))
            // The remaining lookups search the activity root again for the bottom navigation, the
            // side NavigationView, a RecyclerView, the Toolbar and three text views.
            val id47 = R.`id`.nav_view
            val navView = ViewBindings.findChildViewById(view, id47) as BottomNavigationView?
            if (navView == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id47)))
            val id48 = R.`id`.navigationView
            val navigationView = ViewBindings.findChildViewById(view, id48) as NavigationView?
            if (navigationView == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id48)))
            val id49 = R.`id`.rvMenu
            val rvMenu = ViewBindings.findChildViewById(view, id49) as RecyclerView?
            if (rvMenu == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id49)))
            val id50 = R.`id`.toolbar
            val toolbar = ViewBindings.findChildViewById(view, id50) as Toolbar?
            if (toolbar == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id50)))
            val id51 = R.`id`.tvSearch
            val tvSearch = ViewBindings.findChildViewById(view, id51) as AppCompatTextView?
            if (tvSearch == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id51)))
            val id52 = R.`id`.tv_title
            val tvTitle = ViewBindings.findChildViewById(view, id52) as AppCompatTextView?
            if (tvTitle == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id52)))
            // tvVersion is the last required view; reaching the constructor below means every one
            // of the fifty-four IDs looked up in this branch was found with a compatible type.
            val id53 = R.`id`.tvVersion
            val tvVersion = ViewBindings.findChildViewById(view, id53) as AppCompatTextView?
            if (tvVersion == null)
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id53)))
            // The drawer root fills both the first and third positions, so those two fields of
            // ActivityMainBinding refer to the same object; the two nested bindings are embedded
            // whole, and all arguments are positional.
            ActivityMainBinding(drawerLayout, cartBadge, drawerLayout, fabCart,
                    ivLogoAppbar, ivMenu, lyNotification, navHeaderBinding, homeSectionBinding,
                    navView, navigationView, rvMenu, toolbar, tvSearch, tvTitle, tvVersion)
        }
        // Indices 1 to 17 cycle through three activity properties: index % 3 == 1 gives the
        // default factory, == 2 the view-model store, and == 0 the creation extras. For example,
        // 10 % 3 = 1 returns defaultViewModelProviderFactory and 14 % 3 = 2 returns
        // viewModelStore.
        1 -> activity.defaultViewModelProviderFactory
        // The store is read from the activity at the moment invoke runs; nothing is cached in this
        // object between calls.
        2 -> activity.viewModelStore
        // Creation extras come from the activity's defaults, the same activity whose factory the
        // preceding index returns.
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.defaultViewModelProviderFactory
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.defaultViewModelProviderFactory
        8 -> activity.viewModelStore
        // Index 9 gives 9 % 3 = 0 and so returns creation extras, matching 3, 6, 12 and 15.
        9 -> activity.defaultViewModelCreationExtras
        10 -> activity.defaultViewModelProviderFactory
        11 -> activity.viewModelStore
        12 -> activity.defaultViewModelCreationExtras
        13 -> activity.defaultViewModelProviderFactory
        14 -> activity.viewModelStore
        15 -> activity.defaultViewModelCreationExtras
        16 -> activity.defaultViewModelProviderFactory
        // Index 17 is the last explicit case. The else branch returns creation extras for 18 and
        // for any other unlisted value, including negatives, so an out-of-range index yields
        // extras rather than an error.
        17 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
