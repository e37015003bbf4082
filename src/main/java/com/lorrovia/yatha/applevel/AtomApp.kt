/*
 * Sets up process-wide state for the application. The companion object exposes a LocaleManager and
 * the running instance statically. attachBaseContext creates the manager and wraps the base
 * context in the saved locale, and onConfigurationChanged applies it again. onCreate then turns on
 * crash report collection, starts the Facebook SDK with event logging, publishes the instance as
 * appContext, registers lifecycle callbacks and starts SpendTimeService.
 */
package com.lorrovia.yatha.applevel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import app.di.AppLifecycleHandler
import app.di.AtomApplication
import com.lorrovia.yatha.services.SpendTimeService
import com.bumptech.glide.appContext
import com.bumptech.glide.logError
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.tasks.TaskCompletionSource
import crashreport.CrashReportingComponent
import io.files.deleteRecursively
import id.h_2
import kotlin.Unit
import locale.LocaleManager
import session.SessionStore
import util.AppHook
import java.io.File

open class AtomApp : AppHook, AtomApplication() {
	companion object {
		/**
		 * Set in attachBaseContext, which runs before onCreate; reading it before then throws.
		 */
		lateinit var localeManager: LocaleManager
		lateinit var instance: AtomApp
	}

	lateinit var sessionStore: SessionStore

	override fun attachBaseContext(base: Context) {
		localeManager = LocaleManager(base)
		// The locale is applied before the context is attached, so the base context the app keeps
		// already carries the chosen language.
		super.attachBaseContext(localeManager.setLocale(base))
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		localeManager.setLocale(this)
	}

	override fun onCreate() {
		super.onCreate()
		instance = this

		// Turn on crash report collection, persist the choice and settle the pending collection task
		val crashReporting = h_2.d().b(CrashReportingComponent::class.java) as CrashReportingComponent?
			?: throw NullPointerException("FirebaseCrashlytics component is not present.")
		val core = crashReporting.core
		val enabled: Boolean = true
		val dataCollection = core.dataCollection
		// The outer lock covers the flags and the saved preference, and the inner lock covers the
		// pending task, so readers see the two change together.
		synchronized(dataCollection) {
			dataCollection.manifestFallback = false
			dataCollection.collectionEnabled = enabled
			val editor = (dataCollection.preferences as SharedPreferences).edit()
			editor.putBoolean("firebase_crashlytics_collection_enabled", true)
			editor.apply()
			synchronized(dataCollection.lock) {
				if (dataCollection.isCollectionEnabled()) {
					// With collection on, an unresolved task is completed once so that waiters
					// proceed; with it off, a resolved task is replaced so that later waiters wait
					// again.
					if (!dataCollection.taskResolved) {
						(dataCollection.enabledTask as TaskCompletionSource<Void?>).trySetResult(null)
						dataCollection.taskResolved = true
					}
				} else if (dataCollection.taskResolved) {
					dataCollection.enabledTask = TaskCompletionSource<Void?>()
					dataCollection.taskResolved = false
				}
			}
		}
		FacebookSdk.fullyInitialize()
		FacebookSdk.setAutoLogAppEventsEnabled(true)
		FacebookSdk.setAutoInitEnabled(true)
		FacebookSdk.setAdvertiserIDCollectionEnabled(true)
		AppEventsLogger.activateApp(this)
		FacebookSdk.setIsDebugEnabled(true)

       appContext = instance

        val lifecycleObserver = AppLifecycleHandler(this)
        registerActivityLifecycleCallbacks(lifecycleObserver)
        registerComponentCallbacks(lifecycleObserver)

        // startService throws IllegalStateException when a background service may not be started;
        // catching it lets onCreate finish.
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
		File(this.cacheDir, "eooreayajweawe").deleteRecursively()
	}
}
