/*
 * Declares one preferences DataStore named "app_preferences" as an extension property, so any
 * Context in the app can reach it as context.dataStore.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(name = "app_preferences")
