package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import bottomsheet.BottomSheetPackagePurchaseLogin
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
import viewmodels.ViewModelRequestBlock

/**
 * One listener class serves many controls; action picks the behaviour, and unknown codes fall
 * through to search.
 */
class MainClickListener (
    val activity : MainActivity,
    val action: Int,
):View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity
        when (action) {
            0 -> {
                // Both flags are cleared before the drawer closes and the login flow starts.
                AppState.isActive = false
                activity.refreshHome = false
                activity.toggleDrawer()
                activity.startLoginFlow()
            }
            1 -> {
                activity.toggleDrawer()
                activity.shareViewModel.value.load()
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
            6 -> {
                // Pops back to the home destination, removing it from the back stack first.
                val defaultNavOptions = c2.a0_2(false, false, R.id.navigation_home, true, false, -1, -1, -1, -1)
                // On API 28 and above the view is found through j0.a_2.a; below that, a missing
                // nav host view fails at once with IllegalArgumentException.
                val navHostView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    j0.a_2.a(activity)
                } else {
                    activity.findViewById<View>(R.id.nav_host_fragment)
                        ?: throw IllegalArgumentException(
                            "ID does not reference a View inside this Activity",
                        )
                }
                // The nullable cast accepts a missing controller so the failure is reported as
                // IllegalStateException rather than a cast error.
                val nav = ei.k_2.a0(
                    ei.k_2.d0(
                        ei.k_2.b0(
                            navHostView,
                            a5.b_2(10)
                        ),
                        a5.b_2(11)
                    ),
                ) as c2.x_2? ?: throw IllegalStateException("Activity $activity" +
                    " does not have a NavController set on 2131362786")
                nav.b(R.id.navigation_home, defaultNavOptions)
            }
            7 -> {
                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                activity.toggleDrawer()
            }
            8 -> {
                // A missing key yields the "" default, and a null result is also mapped to "", so
                // the factory always receives a non-null link.
                val link =
                    com.bumptech.glide.e_2.c.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                        .getString("topup_link", "")
                activity.startActivity(TopupIntentFactory.create(activity, link ?: ""))
                activity.toggleDrawer()
            }
            9 -> {
                // Does nothing when no tier link is set; the drawer is left as it is.
                activity.starPointTierLink?.let { com.bumptech.glide.d_2.M(activity, it) }
            }
            10 -> {
                // An empty phone number shows the login sheet instead of opening loyalty, and the
                // drawer is closed only when loyalty opens.
                if (com.bumptech.glide.e_2.o().phoneNo.isEmpty()) {
                    val bottomSheetPackagePurchaseLogin = BottomSheetPackagePurchaseLogin(MainLoginCallback(activity, 2))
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
                // Launched through resultLauncher so MainActivity receives the watchlist result
                // when it closes.
                activity.resultLauncher.launch(Intent(activity, MyWatchListsActivity::class.java))
                activity.toggleDrawer()
            }
            12 -> {
                activity.toggleDrawer()
            }
            13 -> {
                // The balance request and the premium check both require a non-empty session id;
                // the drawer toggles either way.
                if (activity.loginUser.getSessionId().isNotEmpty()) {
                    val userViewModel = activity.getUserViewModel()
                    val request = BalanceRequest(1)
                    userViewModel.viewModelScope.launch(block = ViewModelRequestBlock(userViewModel, request, 20))
                }
                if (activity.loginUser.getSessionId() != "") {
                    activity.getUserViewModel().checkPremium()
                }
                activity.toggleDrawer()
            }
            14 -> {
                // These fields are static, so they are reset before each launch to keep earlier
                // values from carrying into this one.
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
                // Every action outside 0 to 14 ends here, opening search with partnerId -1.
                activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra("partnerId", -1))
            }
        }
    }
}
