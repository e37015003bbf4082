package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Preferences edit that stores [value] under [KEY] (the notification service's "new notification"
 * flag). The second argument is the unused continuation slot of the callers.
 */
class FlagUpdate(
    private val value: Boolean,
    @Suppress("unused") private val continuation: Any?
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[KEY] = value
    }

    companion object {
        val KEY = booleanPreferencesKey("has_new_notification")
    }
}
