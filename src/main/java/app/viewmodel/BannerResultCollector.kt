package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the results of banner view and click reports. Nothing reads them, so every value is
 * dropped; one shared instance serves every BannerViewModel.
 */
object BannerResultCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
