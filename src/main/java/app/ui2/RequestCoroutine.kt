/*
 * Runs one suspending request chosen by kind, casting target to the screen or view model that kind
 * expects and passing requestId into the request. Kind 0 saves a notification click, 1 collects
 * session episodes into the shorts view model, and 2 runs a partner search. Every other kind loads
 * an account result. A target of the wrong type makes the cast throw ClassCastException.
 */
package app.ui2

import app.api.call.ContinuationFlow
import app.api.call.DownloadProgressUpdater
import app.network.flows.LoadingResultFlow
import app.network.flows.PartnerSearchFlow
import app.partner.PartnerSearchCollector
import app.partner.PartnerSearchViewModel
import app.shorts.ListCollector
import app.shorts.ShortsViewModel
import app.shorts2.ShortsRepositoryImpl
import app.viewmodel.AccountViewModel
import com.lorrovia.yatha.activities.NotificationTapActivity
import com.lorrovia.yatha.network.request.PartnerSearchRequest
import com.lorrovia.yatha.network.request.SaveNotificationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import notification.NotificationAction

class RequestCoroutine(
    val target: Any?,
    val requestId: Int,
    val kind: Int
) {
    // Runs the coroutine body that belongs to the screen or view model selected by kind
    suspend fun run() {
        when (kind) {
            0 -> {
                val activity = target as NotificationTapActivity
                val repository = activity.saveNotificationRepository
                // Records a CLICK action for the notification identified by requestId.
                repository.saveNotification(SaveNotificationRequest(requestId, NotificationAction.CLICK.value))
            }
            1 -> {
                // The repository is cast to its implementation type because fetchSessionEpisodes
                // is called on that type.
                val viewModel = target as ShortsViewModel
                (viewModel.repository as ShortsRepositoryImpl).fetchSessionEpisodes(requestId, 1)
                    .collect(ListCollector(viewModel, 4))
            }
            2 -> {
                val viewModel = target as PartnerSearchViewModel
                // flowOn moves only the upstream search onto Dispatchers.IO;
                // PartnerSearchCollector still runs in the caller's context.
                ContinuationFlow(
                    PartnerSearchFlow(viewModel.repository, PartnerSearchRequest(requestId), null)
                )
                    .flowOn(Dispatchers.IO)
                    .collect(PartnerSearchCollector(viewModel, 0))
            }
            else -> {
                val viewModel = target as AccountViewModel
                // collectLatest cancels handling of an earlier value when a newer one arrives, so
                // only the most recent result finishes updating the view model.
                ContinuationFlow(
                    { c: kotlinx.coroutines.flow.FlowCollector<Any?> -> LoadingResultFlow(c, viewModel.repository, requestId) }
                )
                    .flowOn(Dispatchers.IO)
                    .collectLatest(DownloadProgressUpdater.setAccountResult(viewModel) as suspend (Any?) -> Unit)
            }
        }
    }
}
