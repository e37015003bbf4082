/*
 * Routes a click from a home-screen view to one of fourteen numbered actions chosen by the type
 * fixed at construction, and sends every other value to the default branch. Most branches build an
 * Intent from the fragment's context and start an activity. Some set static fields on the activity
 * class before starting it, so those values are in place when that screen is created. Other
 * branches log analytics, switch the app mode through AppState and the main activity, or refresh
 * the user's balance and data before toggling the drawer.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.state.AppState
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui2.ProfileEntryType
import app.viewmodel.RequestContinuation
import com.lorrovia.yatha.activities.EditPersonalizedActivity
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import com.bumptech.glide.user

// `type` selects which home screen action this listener performs.
class HomeMenuClickListener(val fragment: HomeFragment, val type: Int) : View.OnClickListener {
    /**
     * Dispatch reads only type, so the clicked view, which may be null, is ignored, and one
     * listener instance behaves the same on any view it is attached to.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // requireContext throws IllegalStateException when the fragment has no context, so
                // a click arriving after detach crashes instead of doing nothing; this holds for
                // every branch that calls it.
                fragment.requireContext().let { context ->
                    fragment.startActivity(Intent(context, MyWatchListsActivity::class.java))
                }
            }

            1 -> {
                // The fixed arguments null, false, false, 0 and 30 are passed as they are to
                // createLoginIntent, and their meaning is defined by that helper.
                fragment.requireContext().let { context ->
                    fragment.startActivity(MediaIntentHelper.createLoginIntent(context, null, false, false, 0, 30))
                }
            }

            2 -> {
                // Both static fields are written before startActivity, and they stay set for later
                // launches of EditPersonalizedActivity until something overwrites them.
                fragment.requireContext().let { context ->
                    EditPersonalizedActivity.contentId = 5
                    EditPersonalizedActivity.genreId = -1
                    fragment.startActivity(Intent(context, EditPersonalizedActivity::class.java))
                }
            }

            3 -> {
                // The event is logged before navigation, so it is recorded even if startActivity
                // then throws.
                fragment.analyticsTracker.trackEvent("home_partner")
                fragment.requireContext().let { context ->
                    fragment.startActivity(Intent(context, PartnerSearchActivity::class.java))
                }
            }

            4 -> {
                // Types 4 to 7 differ only in the arguments to createViewMoreIntent: the second is
                // 2, 3, 6 or 9, and only type 5 passes 1 instead of -1 as the fourth.
                fragment.requireContext().let { context ->
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 2, -1, -1, -1, null))
                }
            }

            5 -> {
                fragment.requireContext().let { context ->
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 3, -1, 1, -1, null))
                }
            }

            6 -> {
                fragment.requireContext().let { context ->
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 6, -1, -1, -1, null))
                }
            }

            7 -> {
                fragment.requireContext().let { context ->
                    fragment.startActivity(MediaIntentHelper.createViewMoreIntent(context, 9, -1, -1, -1, null))
                }
            }

            8 -> {
                val tracker = fragment.analyticsTracker
                val actionType = fragment.welcomePopup.actionType
                // Any non-empty sessionId counts as signed_user, and an empty one counts as
                // guest_user.
                val userType =
                    if (user.sessionId != "") "signed_user" else "guest_user"
                val bundle = Bundle()
                bundle.putString("user_type", userType)
                // message_type carries the same actionType that is tested below to choose the
                // follow-up.
                bundle.putInt("message_type", actionType)
                tracker.firebaseAnalytics.logEvent("welcome_message_click", bundle)

                // actionType 6 takes the same steps as type 11 instead of going through
                // handlePopupAction.
                if (fragment.welcomePopup.actionType == 6) {
                    // setMode takes no argument, so AppState.mode must hold the new value before
                    // it is called.
                    AppState.mode = 1
                    fragment.getMainActivity().setMode()
                } else {
                    fragment.handlePopupAction(fragment.welcomePopup)
                }
            }

            9 -> {
                fragment.requireContext().let { context ->
                    val entryPoint = ProfileEntryType.MENU.type
                    val intent = Intent(context, MyPreferenceActivity::class.java)
                    intent.putExtra("entryPoint", entryPoint)
                    fragment.startActivity(intent)
                }
            }

            10 -> {
                fragment.requireContext().let { context ->
                    fragment.startActivity(Intent(context, ShortsActivity::class.java))
                }            }

            11 -> {
                AppState.mode = 1
                fragment.getMainActivity().setMode()
            }

            12 -> {
                val activity = fragment.getMainActivity()
                // length > 0 and != "" agree for a non-null String, so a signed-in user gets both
                // the balance request and the refresh, and a guest gets neither; the drawer
                // toggles in both cases.
                if (activity.currentUser.sessionId.length > 0) {
                    val viewModel = activity.mainViewModel
                    val request = BalanceRequest(1)
                    // The coroutine runs in the view model's scope, so it is cancelled when that
                    // view model is cleared, not when this fragment goes away. toggleDrawer below
                    // runs without waiting for it.
                    viewModel.viewModelScope.launch(block = RequestContinuation(viewModel, request, null, 20))
                }
                if (activity.currentUser.sessionId != "") {
                    activity.mainViewModel.refreshUserData()
                }
                activity.toggleDrawer()
            }

            13 -> {
                val activity = fragment.getMainActivity()
                // The three static fields are reset before each launch so that no id, type or link
                // from an earlier launch carries over. This screen is started through the main
                // activity's launchActivityForResult, unlike the other branches.
                fragment.requireContext().let { context ->
                    NotificationListActivity.notificationId = -1
                    NotificationListActivity.notificationType = -1
                    NotificationListActivity.notificationLink = ""
                    activity.launchActivityForResult(Intent(context, NotificationListActivity::class.java))
                }
            }

            else -> {
                // Any type outside 0 to 13, including negative values, starts the intent returned
                // by com.bumptech.glide.d_2.L for the context.
                fragment.requireContext().let { context ->
                    fragment.startActivity(com.bumptech.glide.d_2.L(context))
                }
            }
        }
    }
}
