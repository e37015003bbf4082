package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.lorrovia.yatha.widgets.MyDrawerLayout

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
}
