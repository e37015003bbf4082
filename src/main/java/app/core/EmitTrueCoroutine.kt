package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

// Flow error handler: ignores the cause and emits a replacement value instead
suspend fun FlowCollector<Preferences>.EmitTrueCoroutine(cause: Throwable) {
    // Every cause is swallowed and replaced by empty preferences; nothing is rethrown.
    emit(emptyPreferences())
}
