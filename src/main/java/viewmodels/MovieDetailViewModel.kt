/*
 * One movieDetail call feeds three LiveData through runRequest: the whole NetworkResult, the
 * response body and an error message, so each observer picks the one it needs.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.HomeApiRepository
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.response.MovieDetailResponse

/**
 * Loads one movie's detail (yatha-content/api/movie/detail).
 */
class MovieDetailViewModel(val repository: HomeApiRepository) : ViewModel() {

    private val detailState = MutableLiveData<NetworkResult<*>>()
    val movieDetailState: LiveData<NetworkResult<*>> = detailState

    private val detailBody = MutableLiveData<MovieDetailResponse?>()
    val movieDetailResponse: LiveData<MovieDetailResponse?> = detailBody

    private val detailError = MutableLiveData<String?>()
    val movieDetailError: LiveData<String?> = detailError

    fun getMovieDetail(request: MovieDetailRequest) {
        // The order of the state, body and error arguments decides which LiveData gets which
        // value; swapping them would post into the wrong observer.
        runRequest(repository, detailState, detailBody, detailError) { repository.apiService.movieDetail(request) }
    }
}
