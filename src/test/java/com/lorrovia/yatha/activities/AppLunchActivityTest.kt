package com.lorrovia.yatha.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun launcherAliasesPointAtTheLauncherAndOnlyTheDefaultIsEnabled() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launchers = context.packageManager.queryIntentActivities(main, 0)
        assertEquals(listOf("com.lorrovia.yatha.DefaultIconAlias"), launchers.map { it.activityInfo.name })
        val christmas = ComponentName(context, "com.lorrovia.yatha.ChristmasIconAlias")
        val state = context.packageManager.getComponentEnabledSetting(christmas)
        assertTrue(state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
    }

    @Test
    fun offlineStartGoesToTheOfflineLaunchScreen() {
        setOnline(false)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().start().resume().get()
        // Nothing opens during the grace period.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.NETWORK_GRACE_MS + 100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppOfflineLaunchActivity::class.java.name, next.component!!.className)
        assertEquals("validation_grace_expired", next.getStringExtra("offline_reason"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlineStartWithoutIntegrityAnswerGoesOnAfterTheTimeoutAndCarriesTheDeepLink() {
        setOnline(true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yatha://open?movie_id=42&movie_type=1&screen_type=SPORT"))
        val controller = Robolectric.buildActivity(AppLunchActivity::class.java, link).create().start().resume()
        val activity = controller.get()
        assertEquals(link.data, activity.deepLinkIntent!!.data)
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
        activity.onNetworkValidated("available", true)
        assertEquals(null, activity.networkFallbackRunnable)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AppLunchActivity.INTEGRITY_TIMEOUT_MS + 100))
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineScreenOpensOfflineWatching() {
        val activity = Robolectric.buildActivity(AppOfflineLaunchActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(com.lorrovia.yatha.R.id.btnGoOffline)!!.performClick()
        assertEquals(AppOfflineLaunchActivity.OFFLINE_WATCHING_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun splash(timer: Int, mediaFile: String = "") = com.lorrovia.yatha.network.response.SplashResponse().apply {
        data = com.lorrovia.yatha.model.SplashDTO(
            imagePath = "", timer = timer, musicFeatureVisible = false, musicLink = null, musicExitLink = null,
            cdnSessionId = null, sessionEndTime = null, shortsSessionEndTime = null, tcLink = null, mediaFile = mediaFile,
        )
    }

    @Test
    fun timedSplashCountsDownTheSkipLabelThenOpensTheMainScreen() {
        setOnline(true)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().get()
        activity.claimFinish()
        activity.handleSplashResponse(splash(timer = 3))
        val looper = shadowOf(android.os.Looper.getMainLooper())
        looper.idleFor(java.time.Duration.ofMillis(1100))
        assertEquals(2, activity.splashTimerSeconds)
        assertTrue(activity.findViewById<android.widget.TextView>(com.lorrovia.yatha.R.id.btnSkip)!!.text.endsWith("(2s)"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        looper.idleFor(java.time.Duration.ofMillis(2100))
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(null, activity.messageQueue)
    }

    @Test
    fun skipButtonOpensTheMainScreenAtOnce() {
        setOnline(true)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().get()
        activity.claimFinish()
        activity.handleSplashResponse(splash(timer = 5))
        activity.findViewById<android.view.View>(com.lorrovia.yatha.R.id.btnSkip)!!.performClick()
        assertEquals(AppLunchActivity.MAIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun claimFinishIsGrantedOnce() {
        setOnline(false)
        val activity = Robolectric.buildActivity(AppLunchActivity::class.java).create().get()
        activity.finishRequested = false
        assertTrue(activity.claimFinish())
        assertFalse(activity.claimFinish())
    }
}
