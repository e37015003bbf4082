package com.lorrovia.yatha.applevel

import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Robolectric

/**
 * The application under Robolectric, which picks it by name in place of AtomApp. On a device the
 * manifest's two providers run before the application; Robolectric installs none, so this does
 * their work.
 */
class TestAtomApp : AtomApp() {
    override fun onCreate() {
        Robolectric.setupContentProvider(id.ComponentInitProvider::class.java, "com.lorrovia.yatha.componentinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.lorrovia.yatha.FacebookInitProvider")
        // WorkManager is one per process while each test has its own application, whose worker factory
        // calls its own stand-in: each test gets a WorkManager of its own application's configuration.
        // Android names the default process after the package; Robolectric leaves the name empty, and
        // WorkManager schedules nothing outside the default process.
        applicationInfo.processName = packageName
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(this, workManagerConfiguration,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(workManagerConfiguration.taskExecutor)))
        // Crashlytics hands an uncaught exception on to the default handler that it found, which Android
        // always has; under Robolectric there is none, so this one prints it as the JVM would.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.print("Exception in thread \"" + thread.name + "\" "); e.printStackTrace() }
        // Firebase reads its project values from google-services resources, which the app has none of; placeholders let it start.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("yatha-placeholder").build())
        super.onCreate()
    }
}
