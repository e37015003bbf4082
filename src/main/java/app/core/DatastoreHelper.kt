package app.core

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Gives the app's preferences DataStore ("app_preferences", see AppDataStore) a home in the app
 * component: holders read [context].dataStore to edit or observe the stored flags.
 */
class DatastoreHelper(val context: Context) {

    /** Adds one to the stored count of received push notifications (MyNotificationService). */
    suspend fun increaseNotificationCount() {
        context.dataStore.edit { preferences ->
            preferences[NOTIFICATION_COUNT] = (preferences[NOTIFICATION_COUNT] ?: 0) + 1
        }
    }

    companion object {
        val NOTIFICATION_COUNT = intPreferencesKey("notification_count")
    }
}
