/*
 * Fetches movie details for a MovieDetailRequest via safeApiCall on HomeApiRepository's
 * APIService. The collector gets a loading result before the call and the resulting NetworkResult
 * after it.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieDetailRequest
import kotlinx.coroutines.flow.FlowCollector

class MovieDetailFlow(
    private val repository: HomeApiRepository,
    private val request: MovieDetailRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.movieDetail(request) }
        collector.emit(response)
    }
}
