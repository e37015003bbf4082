/*
 * Robolectric tests of the launch screen's routing. Each test sets the network state through
 * shadowed ConnectivityManager capabilities, may store an icon preference, builds AppLunchActivity
 * and then runs the main looper's clock to see which activity it starts and with which extras. An
 * offline start, a failed icon request or a failed splash request leads to the offline launch
 * screen with an offline_reason extra. A normal start reaches the main screen and carries the
 * deep-link parameters, and a first start without a stored icon starts the launcher again. The
 * last test covers the offline screen's own button.
 */
package com.lorrovia.yatha.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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
    /**
     * The rule supplies the backend these tests reach; its hook is used below to make the splash
     * path fail.
     */
    @get:Rule
    val backend = com.lorrovia.yatha.testing.BackendRule()

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The launcher's icon as stored after an earlier start, so this start keeps it. */
    private fun iconAlreadySet() =
        context.getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putInt("app_icon", 0).commit()

    /** Lets the main looper's clock run (splash timer, restart delay) until the launcher starts a screen. */
    private fun nextStarted(activity: android.app.Activity): Intent {
        // Polls for up to 200 rounds. Each round advances the looper clock by 100 ms and then
        // checks for a started activity, so up to 20 s of simulated time can pass. The real 20 ms
        // sleep gives work on other threads, such as network replies, time to post back before the
        // next round.
        repeat(200) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when no start was seen in any of the 200 rounds, which fails the test.
        error("nothing started")
    }

    private fun setOnline(online: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        // Offline is an empty capability set; online adds both INTERNET and VALIDATED.
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The set is attached to the active network, so a later call replaces the earlier set; the
        // grace-period test goes from offline to online this way.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun offlineStartGoesToTheOfflineLaunchScreen() {
        setOnline(false)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        // Nothing opens during the grace period.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Advancing 100 ms past NETWORK_GRACE_MS lets the fallback run, and it opens the offline
        // screen and finishes the launcher.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.NETWORK_GRACE_MS + 100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppOfflineLaunchActivity::class.java.name, next.component!!.className)
        assertEquals("validation_grace_expired", next.getStringExtra("offline_reason"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlineStartWithoutIntegrityAnswerGoesOnAfterTheTimeoutAndCarriesTheDeepLink() {
        setOnline(true)
        iconAlreadySet()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yatha://open?movie_id=42&movie_type=1&screen_type=SPORT"))
        val controller = Robolectric.buildActivity(AppLunchActivity::class.java, link).create().start().resume()
        val activity = controller.get()
        // The launcher keeps the incoming deep-link intent; its query parameters come back later
        // as extras of the main-screen intent.
        assertEquals(link.data, activity.deepLinkIntent!!.data)
        // Past INTEGRITY_TIMEOUT_MS with no integrity answer, startup goes on with an empty token,
        // and the splash request still carries the app's package name.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.INTEGRITY_TIMEOUT_MS + 100))
        assertTrue(activity.finishRequested)
        assertEquals("", activity.integrityToken)
        assertEquals(activity.packageName, activity.splashRequest!!.packageName)
        val next = nextStarted(activity)
        // The stand-in's splash counts down its timer before the main screen.
        assertEquals(3, activity.splash!!.timer)
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, next.component!!.className)
        // The link's movie_id=42, movie_type=1 and screen_type=SPORT reappear as the
        // route_movie_id, route_movie_type and route_screen_type extras.
        assertEquals(42, next.getIntExtra("route_movie_id", -1))
        assertEquals(1, next.getIntExtra("route_movie_type", -1))
        assertEquals("SPORT", next.getStringExtra("route_screen_type"))
    }

    @Test
    fun networkReturningDuringTheGracePeriodResumesStartup() {
        setOnline(false)
        iconAlreadySet()
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        setOnline(true)
        // Calls the network callback directly. This clears the pending fallback, so
        // networkFallbackRunnable is null, and startup goes on to the main screen.
        activity.onNetworkValidated("available", true)
        assertEquals(null, activity.networkFallbackRunnable)
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, nextStarted(activity).component!!.className)
    }

    @Test
    fun aBackendThatDoesNotAnswerSendsTheStartOffline() {
        setOnline(true)
        // Nothing listens on port 1 of this machine.
        System.setProperty("yatha.backend.url", "http://127.0.0.1:1/")
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        val next = nextStarted(activity)
        assertEquals(AppOfflineLaunchActivity::class.java.name, next.component!!.className)
        assertEquals("app_icon_request_failure", next.getStringExtra("offline_reason"))
    }

    @Test
    fun aSplashRequestThatFailsSendsTheStartOffline() {
        setOnline(true)
        iconAlreadySet()
        // Only the splash path is made to fail. The icon is already stored, so the failure reason
        // names the splash request.
        backend.hook("unavailable", query = "&path=yatha-common/api/splashScreen/get")
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        val next = nextStarted(activity)
        assertEquals(AppOfflineLaunchActivity::class.java.name, next.component!!.className)
        assertEquals("splash_request_failure", next.getStringExtra("offline_reason"))
    }

    @Test
    fun aFirstStartSwitchesToTheServedIconAndRestarts() {
        setOnline(true)
        // Without a stored icon, the launcher stores the served icon (0 here), leaves the alias
        // component disabled, and starts itself again before finishing.
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        val next = nextStarted(activity)
        assertEquals(AppLunchActivity::class.java.name, next.component!!.className)
        assertEquals(0, context.getSharedPreferences("@Tom!@#Y@Th@", 0).getInt("app_icon", -1))
        val alias = android.content.ComponentName(context, "com.lorrovia.yatha.ChristmasIconAlias")
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            context.packageManager.getComponentEnabledSetting(alias))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineScreenOpensOfflineWatching() {
        val activity = Robolectric.buildActivity(AppOfflineLaunchActivity::class.java).setup().get()
        val button = activity.findViewById<android.widget.Button>(com.lorrovia.yatha.R.id.btnGoOffline)!!
        assertEquals("Offline watching", button.text.toString())
        button.performClick()
        // The button must start the class named by the screen's OFFLINE_WATCHING_ACTIVITY
        // constant.
        assertEquals(AppOfflineLaunchActivity.OFFLINE_WATCHING_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
