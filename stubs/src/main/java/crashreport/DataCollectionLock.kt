// Stand-in for Firebase Crashlytics' data-collection arbiter: only what the app's code calls.
package crashreport

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Decides whether crash reports are collected. A choice stored in [preferences] wins; without one
 * ([manifestFallback]) the manifest's meta-data flag decides, and collection is on when neither says.
 * Callers take the monitor of this object first and then [lock]; [enabledTask] completes while
 * collection is enabled and [taskResolved] tells whether it has.
 */
class DataCollectionLock(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
    val lock = Any()

    @JvmField
    var manifestFallback: Boolean = false

    @JvmField
    var collectionEnabled: Boolean? = null

    @JvmField
    var enabledTask: TaskCompletionSource<Void?> = TaskCompletionSource()

    @JvmField
    var taskResolved: Boolean = false

    init {
        if (preferences.contains(COLLECTION_ENABLED_KEY)) {
            collectionEnabled = preferences.getBoolean(COLLECTION_ENABLED_KEY, true)
        } else {
            manifestFallback = true
            collectionEnabled = readManifestFlag(context)
        }
        synchronized(lock) {
            if (isCollectionEnabled()) {
                enabledTask.trySetResult(null)
                taskResolved = true
            }
        }
    }

    @Synchronized
    fun isCollectionEnabled(): Boolean = collectionEnabled ?: true

    private fun readManifestFlag(context: Context): Boolean? = try {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        if (metaData != null && metaData.containsKey(COLLECTION_ENABLED_KEY)) metaData.getBoolean(COLLECTION_ENABLED_KEY) else null
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        const val COLLECTION_ENABLED_KEY = "firebase_crashlytics_collection_enabled"
    }
}
