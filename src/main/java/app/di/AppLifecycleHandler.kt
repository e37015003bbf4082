/*
 * Tracks whether the app is visible and, on each switch, logs it, writes the boolean
 * destroy_status to a private preferences file and sends a START or END ScreenEvent through
 * EventTracker. The first onActivityResumed after a background switch marks foreground, and
 * onTrimMemory at TRIM_MEMORY_UI_HIDDEN marks background; the inForeground flag keeps each switch
 * from firing twice.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.lorrovia.yatha.applevel.AtomApp
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import events.ScreenEvent
import tracking.EventTracker

class AppLifecycleHandler(val app: AtomApp) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Starts false, so the first activity resume after launch counts as coming to the foreground.
     */
    var inForeground = false

    override fun onTrimMemory(level: Int) {
        "App is in background with level $level".logInfoWithTag("AppLifecycleHandler")
        // Every trim level is logged, but only UI_HIDDEN changes state; the platform sends it when
        // all of the app's UI is hidden.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            inForeground = false;"App is in background".logInfoWithTag("AppLifecycleHandler")
            "App in background App".logInfoWithTag("APP_TAG")
            // Mode 0 is Context.MODE_PRIVATE; apply() writes asynchronously, and appContext!!
            // throws if the context is still null.
            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putBoolean("destroy_status", true).apply()
            EventTracker.track(app, ScreenEvent.END, "AtomApp.onAppBackgrounded", null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Resumes while already in the foreground, such as moving between activities, send nothing
        // until a UI_HIDDEN trim resets the flag.
        if (!inForeground) {

            inForeground = true
            "App is in foreground".logInfoWithTag("AppLifecycleHandler")
            "App in foreground App".logInfoWithTag("APP_TAG")
            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putBoolean("destroy_status", false).apply()
            EventTracker.track(app, ScreenEvent.START, "AtomApp.onAppForegrounded", null)

        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {

        "App Stop".logInfoWithTag("AppLifecycleHandler")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
