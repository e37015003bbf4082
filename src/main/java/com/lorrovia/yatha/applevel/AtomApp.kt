package com.lorrovia.yatha.applevel

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import app.di.AppLifecycleHandler
import app.di.AtomApplication
import com.lorrovia.yatha.services.SpendTimeService
import com.bumptech.glide.appContext
import com.bumptech.glide.logError
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import locale.LocaleManager
import session.SessionStore
import util.AppHook
import java.io.File

class AtomApp : AppHook, AtomApplication() {
	companion object {
		lateinit var localeManager: LocaleManager
		lateinit var instance: AtomApp
	}

	lateinit var sessionStore: SessionStore

	/**
	 * attachBaseContext runs before onCreate, so localeManager is set here; onConfigurationChanged
	 * relies on it already being initialised.
	 */
	override fun attachBaseContext(base: Context) {
		localeManager = LocaleManager(base)
		super.attachBaseContext(localeManager.setLocale(base))
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		localeManager.setLocale(this)
	}

	override fun onCreate() {
		super.onCreate()
		instance = this

		// Turn on crash report collection and persist the choice
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
		FacebookSdk.fullyInitialize()
		FacebookSdk.setAutoLogAppEventsEnabled(true)
		FacebookSdk.setAutoInitEnabled(true)
		FacebookSdk.setAdvertiserIDCollectionEnabled(true)
		AppEventsLogger.activateApp(this)
		FacebookSdk.setIsDebugEnabled(true)

       // This assignment comes after instance is set. WebViewFragment dereferences e_2.c with !!,
       // so it depends on this running first.
       appContext = instance

        val lifecycleObserver = AppLifecycleHandler(this)
        registerActivityLifecycleCallbacks(lifecycleObserver)
        registerComponentCallbacks(lifecycleObserver)

        // startService throws IllegalStateException when the app is not allowed to start
        // background services. The failure is logged so onCreate still finishes.
        try {
            startService(Intent(this, SpendTimeService::class.java))
        } catch (ctx: IllegalStateException) {
            ctx.printStackTrace()
            logError("Spend Time Service ${Unit}")
            ctx.printStackTrace()
        }
	}

	override fun onTerminate() {
		super.onTerminate()
		// onTerminate is not called on production devices, so this cache cleanup may never run
		// there.
		File(this.cacheDir, "eooreayajweawe").deleteRecursively()
	}
}
