/*
 * On collection, emits a loading result and then the safeApiCall result of getAppIcon from
 * PreloadRepository.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

class PreloadFlow(private val repository: PreloadRepository) {
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.getAppIcon() })
    }

}
