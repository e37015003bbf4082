package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ApiRepository3
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Starts playback of a content item (yatha-content/api/movie/watch). The reply carries the
 * content-performance id and the stream sizes, or says that the CDN session has expired; then
 * [refreshSession] fetches a new CDN token.
 */
class PlayWatchViewModel(val repository: ApiRepository3) : ViewModel() {

    private val playState = MutableLiveData<NetworkResult<*>>()
    /** Whole result of the play request, Loading first. */
    val playWatchResponse: LiveData<NetworkResult<*>> = playState

    private val playBody = MutableLiveData<SuccessResponse?>()
    /** Body of the play request. */
    val contentPerformanceResponse: LiveData<SuccessResponse?> = playBody

    private val moviePlayBody = MutableLiveData<MoviePlayResponse?>()
    val moviePlayResponse: LiveData<MoviePlayResponse?> = moviePlayBody

    private val cdnState = app.livedata.EventLiveData<NetworkResult<*>>()
    /**
     * Result of the CDN token request (yatha-user/api/content/get_cdn_token), Loading first; the
     * movie detail's MovieDetailResultHandler kind 5 stores the new session and plays again.
     */
    val cdnTokenResponse: LiveData<NetworkResult<*>> = cdnState

    fun playWatch(request: PlayWatchRequest) {
        runRequest(repository, playState, playBody) { repository.apiService.playWatch(request) }
    }

    /** Reports that the content is being watched; the same request as [playWatch]. */
    fun reportWatch(request: PlayWatchRequest) = playWatch(request)

    /** The sport screen's name for [playWatch]. */
    fun sendWatchProgress(request: PlayWatchRequest) = playWatch(request)

    fun moviePlay(request: MovieDetailRequest) {
        runRequest(repository, null, moviePlayBody) { repository.apiService.moviePlay(request) }
    }

    fun refreshSession() {
        runRequest(repository, cdnState) { repository.apiService.extendCdnToken() }
    }
}
