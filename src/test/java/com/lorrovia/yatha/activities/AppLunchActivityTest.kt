/*
 * Drives AppLunchActivity start-up under Robolectric with faked connectivity. Its timers fire by
 * advancing the main looper's clock past AppLunchActivity's delay constants. setOnline installs
 * capabilities on the active network before the activity is built, so start-up sees that state.
 * The tests cover an offline start that runs out its grace period, an online start that gets no
 * integrity answer and reaches the main activity with the deep link's values, and the network
 * coming back during the grace period. A last test checks that the offline screen's button opens
 * offline watching.
 */
package com.lorrovia.yatha.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// The activities are not made visible: activity_splash's Guideline has no orientation yet, and
// ConstraintLayout fails to measure it.
@RunWith(RobolectricTestRunner::class)
class AppLunchActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Online means INTERNET plus VALIDATED. Offline is a capabilities object with neither, not a
     * missing network.
     */
    private fun setOnline(online: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun offlineStartGoesToTheOfflineLaunchScreen() {
        setOnline(false)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        // Nothing opens during the grace period.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Moving the clock 100 ms past NETWORK_GRACE_MS runs the delayed work posted to the main
        // looper during start-up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.NETWORK_GRACE_MS + 100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppOfflineLaunchActivity::class.java.name, next.component!!.className)
        // The launched intent carries offline_reason validation_grace_expired, and the launcher
        // finishes itself.
        assertEquals("validation_grace_expired", next.getStringExtra("offline_reason"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlineStartWithoutIntegrityAnswerGoesOnAfterTheTimeoutAndCarriesTheDeepLink() {
        setOnline(true)
        // The query values are strings. The test expects movie_id and movie_type to arrive as the
        // int extras 42 and 1, and screen_type as the string SPORT.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yatha://open?movie_id=42&movie_type=1&screen_type=SPORT"))
        val controller = Robolectric.buildActivity(AppLunchActivity::class.java, link).create().start().resume()
        val activity = controller.get()
        assertEquals(link.data, activity.deepLinkIntent!!.data)
        // With no integrity answer, passing INTEGRITY_TIMEOUT_MS still leads on. The token is left
        // as an empty string, and the splash request is still built with the app's package name.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.INTEGRITY_TIMEOUT_MS + 100))
        assertTrue(activity.finishRequested)
        assertEquals("", activity.integrityToken)
        assertEquals(activity.packageName, activity.splashRequest!!.packageName)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, next.component!!.className)
        assertEquals(42, next.getIntExtra("route_movie_id", -1))
        assertEquals(1, next.getIntExtra("route_movie_type", -1))
        assertEquals("SPORT", next.getStringExtra("route_screen_type"))
    }

    @Test
    fun networkReturningDuringTheGracePeriodResumesStartup() {
        setOnline(false)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        setOnline(true)
        // The callback is called directly rather than through ConnectivityManager. It must clear
        // the pending offline fallback, which the null check below confirms.
        activity.onNetworkValidated("available", true)
        assertEquals(null, activity.networkFallbackRunnable)
        // After the network returns, start-up follows the online path: the integrity timeout
        // passes and the main activity opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.INTEGRITY_TIMEOUT_MS + 100))
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineScreenOpensOfflineWatching() {
        // setup() runs create, start, postCreate, resume and visible. So unlike the launcher
        // tests, this screen is laid out and its button can be clicked.
        val activity = Robolectric.buildActivity(AppOfflineLaunchActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(com.lorrovia.yatha.R.id.btnGoOffline)!!.performClick()
        assertEquals(AppOfflineLaunchActivity.OFFLINE_WATCHING_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
