package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.ApiRepository3
import app.network.flows.CdnTokenRepository
import app.viewmodel.runRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts playback of a content item (yatha-content/api/movie/watch). The reply carries the
 * content-performance id and the stream sizes, or says that the CDN session has expired; then
 * [refreshSession] fetches a new CDN token and sends the last play request again with it.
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

    private val sessionState = MutableLiveData<Boolean>()
    /** true once a CDN token refresh succeeded, false when it failed. */
    val sessionRefreshed: LiveData<Boolean> = sessionState

    private var lastRequest: PlayWatchRequest? = null

    /** Set once the last request was re-sent after a refresh, so an expired reply can't loop. */
    private var resent = false

    fun playWatch(request: PlayWatchRequest) {
        resent = false
        send(request)
    }

    private fun send(request: PlayWatchRequest) {
        lastRequest = request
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
        viewModelScope.launch {
            val refreshed = withContext(Dispatchers.IO) {
                try {
                    CdnTokenRepository(repository.apiService).refreshCdnToken()
                } catch (e: Exception) {
                    false
                }
            }
            sessionState.value = refreshed
            val previous = lastRequest
            if (refreshed && previous != null && !resent) {
                resent = true
                // A logged-in user carries the session in the user record, a guest in the prefs.
                val loginUser = user
                val retry = if (loginUser.sessionId.isNotEmpty()) {
                    previous.copy(sessionId = loginUser.sessionId, sessionEndTime = loginUser.sessionEndTime)
                } else {
                    previous.copy(sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime())
                }
                send(retry)
            }
        }
    }
}
