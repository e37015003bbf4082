package app.api.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A cold flow built from a suspend block, as kotlinx's flow { } builder: every collection runs
 * [block] again with the collector.
 */
class ContinuationFlow<T>(private val block: suspend (FlowCollector<T>) -> Unit) : Flow<T> by flow({ block(this) })
