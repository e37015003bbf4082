/*
 * Requests series details as a cold flow: a loading marker is emitted first, then the typed result
 * of the series-detail call.
 */
package app.network.flows

import com.lorrovia.yatha.network.response.SeriesDetailResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SeriesDetailRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun SeriesDetailRepository.fetchSeriesDetail(
    request: SeriesDetailRequest,
): Flow<NetworkResult<SeriesDetailResponse>> =
    flow{
        emit(NetworkResult.Loading(true))
        // Runs only after the loading emission, inside the collector's coroutine.
        emit(safeApiCall { apiService.seriesDetail(request) }
        )
    }
