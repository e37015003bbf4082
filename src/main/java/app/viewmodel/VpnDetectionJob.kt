/*
 * Picks one of three jobs by variant and casts the owner to the view model that job needs, so an
 * owner of another type fails with a ClassCastException. Variant 0 collects the splash preload
 * flow into SplashResultPostContinuation. Variant 1 wraps LoadingApiCallFlow in a ContinuationFlow
 * and posts each result to the loyalty init view model. Any other value sends a VPN detection
 * update with the flag true through DownloadCoroutine of kind 4.
 */
package app.viewmodel

import app.home.RepositoryViewModel
import androidx.lifecycle.ViewModel
import com.lorrovia.yatha.network.request.UpdateVpnDetectionRequest
import app.api.call.ContinuationFlow
import app.api.call.DownloadCoroutine
import app.api.call.DownloadProgressUpdater
import app.network.flows.PreloadFlow
import app.network.flows.LoadingApiCallFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Runs one of three view model jobs: collecting the app icon flow of [SplashViewModel],
 * collecting the repository flow of [LoyaltyInitViewModel], or sending a VPN detection update.
 */
class VpnDetectionJob(
    private val owner: ViewModel,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                val ui = owner as SplashViewModel
                PreloadFlow(ui.appIconRepository)()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SplashResultPostContinuation(ui, null, 0) as suspend (Any?) -> Unit)
            }
            1 -> {
                val ui = owner as LoyaltyInitViewModel
                ContinuationFlow(LoadingApiCallFlow(ui.repository)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(DownloadProgressUpdater.postLoyaltyInitResult(ui))
            }
            else -> {
                val ui = owner as RepositoryViewModel
                val repository = ui.repository
                val body = UpdateVpnDetectionRequest(true)
                // withContext suspends run until the update call on the IO dispatcher finishes.
                withContext(Dispatchers.IO, DownloadCoroutine(repository, body, null, 4))
            }
        }
    }
}
