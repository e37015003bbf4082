/*
 * Dispatches a view click to one of many actions, chosen by the integer kind fixed at
 * construction, after casting the stored target to the one concrete type that branch expects. Most
 * branches close a screen by finishing its activity. The others dismiss or cancel dialogs and
 * popups, open login, offline-watching or main screens, or switch the app language and restart the
 * tour. If kind and target don't match, the cast throws ClassCastException, and kinds 3 and 5
 * always throw IllegalStateException. The only state read beyond the two constructor values is the
 * global login-exit flag, which kind 13 reads and clears.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import app.ui2.IntentFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.PreferencesHelper
import app.state.AppState
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.activities.AppLanguageChangeActivity
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.activities.AppOfflineLaunchActivity
import com.lorrovia.yatha.activities.AppTourActivity
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.lorrovia.yatha.activities.CommonWebViewActivity
import com.lorrovia.yatha.activities.ContinueToWatchListActivity
import com.lorrovia.yatha.activities.LiveTVListActivity
import com.lorrovia.yatha.activities.LoginSuccessActivity
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.NotificationDetailActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.ReferralHistoryActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.SearchByCategoryActivity
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.activities.SeriesPlayActivity
import com.lorrovia.yatha.activities.TopupWebViewActivity
import com.lorrovia.yatha.activities.ViberWebViewActivity
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.lorrovia.yatha.fragment.ProfileFragment
import com.bumptech.glide.appContext
import app.main.MainIntentFactory
import com.lorrovia.yatha.R
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import java.util.Locale

/**
 * Shared click listener; [kind] selects the action run on [bottomSheet].
 */
class NavigationClickListener(
    val bottomSheet: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Any kind not listed below, including negative values, falls to the else branch, which
     * expects a ViewMoreActivity target.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (bottomSheet as SettingsPresenter).dismiss()

            1 -> {
                (bottomSheet as ProfileFragment)
                    .let { fragment ->
                        val navigating = MediaIntentHelper.createLoginIntent(fragment.requireContext(), null, false, false, 0, 30)
                        fragment.startActivity(navigating)
                    }
            }

            2 -> {
                (bottomSheet as WebDialog).cancel()
            }

            3 -> {
                // error throws IllegalStateException, so with kind 3 every click fails with this
                // message.
                error("Facebook SDK's own lambda: runs only inside the Facebook SDK")
            }

            4 -> {
                (bottomSheet as ToolTipPopup).dismiss()
            }

            5 -> {
                // Like kind 3, kind 5 throws IllegalStateException on every click.
                error("Material Components's own lambda: runs only inside Material Components")
                throw NullPointerException()
            }

            // Stores the chosen language, applies its locale and restarts the app tour.
            6 -> {
                (bottomSheet as AppLanguageChangeActivity)
                    .let { activity ->
                        val property = activity.initialIndex
                        // initialIndex picks the language: 0 selects English, 1 selects "my", and
                        // any other value does nothing and leaves the screen open. For example,
                        // initialIndex 1 stores "my", makes it the default Locale, records it as
                        // the language change, then opens the app tour and finishes this activity.
                        if (property != 0) {
                            if (property == 1) {
                                activity.selectedIndex = property
                                val context: Context = activity.getBinding().root.context
                                val context1: Context = activity.getBinding().root.context
                                // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so
                                // the language key is saved before the tour starts, unlike the
                                // apply call below, which writes in the background.
                                val sharedPreferences: SharedPreferences = context.getSharedPreferences("YOUl@@K_LANGUAGE", 0)
                                sharedPreferences.edit().putString("language_key", "my").commit()
                                val locale = Locale("my")
                                // Locale.setDefault changes the default locale for the whole
                                // process, which affects later locale-sensitive formatting
                                // everywhere in the app.
                                Locale.setDefault(locale)
                                val resources: Resources = context1.resources
                                val configuration = Configuration(resources.configuration)
                                configuration.setLocale(locale)
                                context1.createConfigurationContext(configuration)
                                // A second preferences entry records the same language code under
                                // language_change.
                                PreferencesHelper.openEditor(appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                                    .putString("language_change", "my").apply()
                                // Starting the tour before finishing means back navigation from
                                // the tour does not return to this screen.
                                activity.startActivity(Intent(activity, AppTourActivity::class.java))
                                activity.finish()
                            }
                        } else {
                            // Same steps as the branch above, using the English code, with
                            // selectedIndex set to 0.
                            activity.selectedIndex = property
                            val context: Context = activity.getBinding().root.context
                            val context1: Context = activity.getBinding().root.context
                            val sharedPreferences: SharedPreferences = context.getSharedPreferences("YOUl@@K_LANGUAGE", 0)
                            sharedPreferences.edit().putString("language_key", "en").commit()
                            val locale = Locale("en")
                            Locale.setDefault(locale)
                            val resources: Resources = context1.resources
                            val configuration = Configuration(resources.configuration)
                            configuration.setLocale(locale)
                            context1.createConfigurationContext(configuration)
                            PreferencesHelper.openEditor(appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                                .putString("language_change", "en").apply()
                            activity.startActivity(Intent(activity, AppTourActivity::class.java))
                            activity.finish()
                        }
                    }
            }

            7 -> {
                val activity = bottomSheet as AppLunchActivity
                // Pending timers are cancelled first, then the activity continues past the splash
                // straight away on this click.
                activity.cancelPendingTimers()
                activity.continueAfterSplash()
            }

            8 -> {
                val context = bottomSheet as AppOfflineLaunchActivity
                // The launch activity is not finished, so it stays on the back stack beneath the
                // offline-watching screen.
                context.startActivity(Intent(context, OfflineWatchingActivity::class.java))
            }

            // Kinds 9 through 28 and the else branch each only finish the cast activity, which
            // returns the user to whatever lies beneath it on the back stack.
            9 -> {
                (bottomSheet as ClipListByArtistActivity).finish()
            }

            10 -> {
                (bottomSheet as CommonWebViewActivity).finish()
            }

            11 -> {
                (bottomSheet as ContinueToWatchListActivity).finish()
            }

            12 -> {
                (bottomSheet as LiveTVListActivity).finish()
            }

            13 -> {
                (bottomSheet as LoginSuccessActivity)
                    .let { activity ->
                        if (AppState.loginExitPending) {
                            val exit = Intent("LOGIN_EXIT")
                            LocalBroadcastManager
                                .getInstance(activity)
                                .sendBroadcast(exit)
                            AppState.loginExitPending = false
                            activity.finish()
                        } else {
                            // Otherwise the main screen is opened with the home navigation id
                            // passed in, and this activity finishes so back does not return to the
                            // login success screen.
                            val main = MainIntentFactory.createMainIntent(activity, R.id.navigation_home)
                            activity.startActivity(main)
                            activity.finish()
                        }
                    }
            }

            14 -> {
                (bottomSheet as MovieListActivity).finish()
            }

            15 -> {
                (bottomSheet as MovieListByArtistActivity).finish()
            }

            16 -> {
                (bottomSheet as NotificationDetailActivity).finish()
            }

            17 -> {
                (bottomSheet as NotificationListActivity).finish()
            }

            18 -> {
                (bottomSheet as PackagePurchaseHistoryActivity).finish()
            }

            19 -> {
                (bottomSheet as PartnerDetailWebViewActivity).finish()
            }

            20 -> {
                (bottomSheet as PartnerListActivity).finish()
            }

            21 -> {
                (bottomSheet as ReferralHistoryActivity).finish()
            }

            22 -> {
                (bottomSheet as RelatedMoreActivity).finish()
            }

            23 -> {
                (bottomSheet as SearchActivity).finish()
            }

            24 -> {
                (bottomSheet as SearchByCategoryActivity).finish()
            }

            25 -> {
                (bottomSheet as SeriesListActivity).finish()
            }

            26 -> {
                (bottomSheet as SeriesPlayActivity).finish()
            }

            27 -> {
                (bottomSheet as TopupWebViewActivity).finish()
            }

            // Kind 28 finishes the Viber web view; any kind above 28 reaches the else branch
            // below.
            28 -> {
                (bottomSheet as ViberWebViewActivity).finish()
            }

            else -> {
                (bottomSheet as ViewMoreActivity).finish()
            }
        }
    }
}
