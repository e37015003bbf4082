package app.core

import i1.b_2
import kotlinx.coroutines.flow.FlowCollector

// Flow error handler: ignores the cause and emits a replacement value instead
suspend fun FlowCollector<b_2>.EmitTrueCoroutine(cause: Throwable) {
    // Every cause is swallowed and replaced by b_2(true); nothing is rethrown.
    emit(b_2(true))
}
