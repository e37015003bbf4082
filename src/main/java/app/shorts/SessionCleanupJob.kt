/*
 * Sends one like request for a short and routes its results to the owning view model. The request
 * flow runs on Dispatchers.IO, while the collector runs in the caller's coroutine. The kind value
 * picks the view model type and the collector. When collection ends, by completion, exception or
 * cancellation, the item's id is removed from that view model's set.
 */
package app.shorts

import app.api.call.ContinuationFlow
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsReactionFlow
import app.shorts2.ShortsRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import androidx.lifecycle.ViewModel

class SessionCleanupJob(
    val owner: ViewModel,
    val index: Int,
    val request: ShortVideoItem,
    val count: Int,
    val transform: ShortsReactionEvent,
    val flag: Boolean,
    val timestamp: Long,
    val kind: Int
) {
    suspend operator fun invoke() {
        // Kind 0 expects a ShortsViewModel2 owner, and any other kind expects a ShortsViewModel. A
        // mismatched owner throws ClassCastException before the try block.
        when (kind) {
            0 -> {
                val vm = owner as ShortsViewModel2
                val set = vm.likedIds
                // The finally block clears request.id even when the request throws, so the id
                // never stays in the set after this call.
                try {
                    // The repository cast throws if the view model holds any other repository
                    // type; finally still runs.
                    val impl = vm.repository as ShortsRepositoryImpl
                    // The count argument is passed to ShortsReactionFlow, and the last argument is
                    // always null here.
                    ContinuationFlow(ShortsReactionFlow(impl, index, request.shortsEpisodeId, count, null))
                        .flowOn(Dispatchers.IO)
                        .collect(ResultStateUpdater(vm, transform, flag, timestamp))
                } finally { set.remove(request.id) }
            }
            else -> {
                val vm = owner as ShortsViewModel
                val set = vm.pendingItemIds
                try {
                    val impl = vm.repository as ShortsRepositoryImpl
                    ContinuationFlow(ShortsReactionFlow(impl, index, request.shortsEpisodeId, count, null))
                        .flowOn(Dispatchers.IO)
                        .collect(PackageStateCollector(vm, transform, flag, timestamp))
                } finally { set.remove(request.id) }
            }
        }
    }
}
