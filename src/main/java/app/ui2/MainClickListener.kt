/*
 * Sends each click from the main activity's views to one of fifteen numbered actions, 0 to 14,
 * chosen by the action code fixed when the listener is built. Any other code opens search. Most
 * branches start another activity or toggle the drawer on the given MainActivity, and they read
 * its view models, launchers and login user. Some branches first reset shared state, such as
 * AppState's active flag or NotificationListActivity's static pending fields.
 */
package app.ui2

import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.bumptech.glide.appContext
import com.bumptech.glide.user
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui3.ActionDialogFragment as BottomSheetPackagePurchaseLogin
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.activities.ReferralHistoryActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.request.BalanceRequest
import kotlinx.coroutines.launch
import app.state.AppState
import android.util.Log

class MainClickListener (
    val activity : MainActivity,
    val action: Int,
):View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity
        when (action) {
            // The active flag and the home refresh are cleared before the login flow starts, so
            // that flow runs with both already off.
            0 -> {
                AppState.isActive = false
                activity.refreshHome = false
                activity.toggleDrawer()
                activity.startLoginFlow()
            }
            1 -> {
                activity.toggleDrawer()
                activity.shareViewModel.load()
            }
            2 -> {
                activity.startActivity(Intent(activity, ReferralHistoryActivity::class.java))
            }
            3 -> {
                activity.startActivity(Intent(activity, ReferralHistoryActivity::class.java))
            }
            4 -> {
                activity.toggleDrawer()
            }
            5 -> {
                activity.startActivity(Intent(activity, MyProfileActivity::class.java))
                activity.toggleDrawer()
            }
            // Unlike most branches, this one leaves the drawer as it is.
            6 -> {
                // Pops back to the home destination, removing it from the back stack first.
                val defaultNavOptions = NavOptions.Builder().setPopUpTo(R.id.navigation_home, true).build()
                val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
                nav.navigate(R.id.navigation_home, null, defaultNavOptions)
            }
            7 -> {
                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                activity.toggleDrawer()
            }
            8 -> {
                // appContext!! throws if no context is set. A missing top-up link becomes an empty
                // string, so the web view intent never receives null.
                val link =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                        .getString("topup_link", "")
                activity.startActivity(MediaIntentHelper.createWebViewIntent(activity, link ?: ""))
                activity.toggleDrawer()
            }
            9 -> {
                // Nothing happens when starPointTierLink is null.
                activity.starPointTierLink?.let { com.bumptech.glide.d_2.M(activity, it) }
            }
            10 -> {
                // An empty phone number sends the user to a login bottom sheet instead of loyalty.
                // Its action starts the login intent, and the drawer is not toggled on this path.
                if (user.phoneNo.isEmpty()) {
                    val bottomSheetPackagePurchaseLogin = BottomSheetPackagePurchaseLogin { activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26)) }
                    bottomSheetPackagePurchaseLogin.show(
                        activity.supportFragmentManager,
                        "BottomSheetPackagePurchaseLogin"
                    )
                } else {
                    activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                    activity.toggleDrawer()
                }
            }
            11 -> {
                // This branch launches through resultLauncher, so the activity's registered result
                // callback receives whatever the watch-list screen returns.
                activity.resultLauncher.launch(Intent(activity, MyWatchListsActivity::class.java))
                activity.toggleDrawer()
            }
            12 -> {
                activity.toggleDrawer()
            }
            13 -> {
                // The balance request runs in the view model's own scope, so it is tied to the
                // view model's lifetime rather than to this click or view.
                if (activity.loginUser.sessionId.isNotEmpty()) {
                    val userViewModel = activity.userViewModel
                    val request = BalanceRequest(1)
                    userViewModel.viewModelScope.launch { userViewModel.getBalance(request) }
                }
                // The expiry check has the same guard: it runs only when the session id is
                // non-empty. A logged-out user only sees the drawer toggle.
                if (activity.loginUser.sessionId != "") {
                    activity.userViewModel.isPackagesExpired()
                }
                activity.toggleDrawer()
            }
            14 -> {
                // The static category and pending notification fields are reset to -1 and empty,
                // so the list screen does not reuse values left by an earlier launch.
                NotificationListActivity.selectedCategoryId = -1
                NotificationListActivity.pendingNotificationId = -1
                NotificationListActivity.pendingNotificationType = ""
                activity.launchActivityForResult(
                    Intent(
                        activity,
                        NotificationListActivity::class.java,
                    )
                )
            }
            else -> {
                // Action codes outside 0 to 14 all land here and open search with partnerId -1.
                activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra("partnerId", -1))
            }
        }
    }
}
