package app.core

import android.content.Context

/**
 * Gives the app's preferences DataStore ("app_preferences", see AppDataStore) a home in the app
 * component: holders read [context].dataStore to edit or observe the stored flags.
 */
class DatastoreHelper(val context: Context)
