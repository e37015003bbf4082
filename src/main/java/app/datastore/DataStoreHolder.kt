/*
 * Keeps one Preferences DataStore, named by storeName and built from the given context, and lets
 * callers edit it synchronously: runOnDataStore blocks the calling thread until dataStore.edit has
 * committed the change.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class DataStoreHolder(context: Context, val storeName: String) {
    val localStore: ThreadLocal<Any?> = ThreadLocal()

    /**
     * A corrupted file is replaced by empty preferences instead of failing reads, and no
     * migrations run; the delegate is per instance, so two holders with one storeName would open
     * two DataStores on the same file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = storeName,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { emptyList() }
    )

    /**
     * Resolved once at construction from the passed context.
     */
    val dataStore: DataStore<Preferences> = context.dataStore

    /** Applies [function] to the stored preferences and blocks until the edit is done. */
    fun runOnDataStore(function: (MutablePreferences) -> Unit) {
        // Blocks the current thread until the write finishes, so calling from the main thread
        // stalls it for the disk write.
        runBlocking(EmptyCoroutineContext) {
            dataStore.edit { function(it) }
        }
    }
}
