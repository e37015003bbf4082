package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.flows.PackageDetailFlow
import app.network.flows.ReDownloadFlow
import app.network.flows.ValidatePhoneFlow
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.ProfileRequest
import com.lorrovia.yatha.network.request.UpdatePhoneRequest
import com.lorrovia.yatha.network.request.ValidatePhoneRequest
import com.lorrovia.yatha.network.request.offlinedownload.ReDownloadRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import viewmodels.UserViewModel

/**
 * Launch block that runs one request of a view model; [kind] selects the request and fixes the
 * types viewModel and request must have:
 * 1 DownloadViewModel + ReDownloadRequest, 12 AccountViewModel + ValidatePhoneRequest, 20 UserViewModel + BalanceRequest,
 * 21 HomeViewModel + UpdatePhoneRequest, 22 HomeViewModel + ProfileRequest,
 * 28 PackageViewModel + PackageDetailRequest. Any other kind fails with IllegalArgumentException.
 */
class RequestContinuation(
    private val viewModel: ViewModel,
    private val request: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val downloadViewModel = viewModel as DownloadViewModel
                // The re-download answer reaches downloadState (emitter kind 0), which the offline
                // list observes.
                ReDownloadFlow(downloadViewModel.repository, request as ReDownloadRequest)
                    .invoke(DownloadResultEmitter(downloadViewModel, 0))
            }
            12 -> {
                val accountViewModel = viewModel as AccountViewModel
                // The phone check result goes to the status holder (ResultCollector kind 0).
                ValidatePhoneFlow(accountViewModel.repository, request as ValidatePhoneRequest)
                    .invoke(ResultCollector(accountViewModel, 0))
            }
            20 -> (viewModel as UserViewModel).getBalance(request as BalanceRequest)
            21 -> (viewModel as HomeViewModel).updatePhone(request as UpdatePhoneRequest)
            22 -> {
                val homeViewModel = viewModel as HomeViewModel
                val profileRequest = request as ProfileRequest
                requestInto(homeViewModel.updateProfileResponse) {
                    homeViewModel.repository.safeApiCall { homeViewModel.repository.apiService.editMyProfile(profileRequest) }
                }
            }
            28 -> {
                val packageViewModel = viewModel as PackageViewModel
                // Loading and then the detail result reach mutablePackageDetail (emitter kind 2).
                PackageDetailFlow(packageViewModel.repository, request as PackageDetailRequest)
                    .invoke(PackageResultEmitter(packageViewModel, 2))
            }
            else -> throw IllegalArgumentException("Unknown request kind $kind")
        }
    }
}
