/*
 * Each share request goes through runRequest, which is given the repository, the shareEvent
 * holder, the body holder and a lambda making the movieShare call.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ApiServiceRepositoryOne
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.response.MovieShareResponse

/**
 * Asks for the share link of a movie (yatha-user/api/share/getShareMovie).
 */
class MovieShareViewModel(val repository: ApiServiceRepositoryOne) : ViewModel() {

    /** Whole result, Loading first. */
    @JvmField
    val shareEvent = MutableLiveData<NetworkResult<*>>()

    /**
     * One event holder backs both public views below, so observers of either name see the same
     * response.
     */
    private val shareBody = app.livedata.EventLiveData<MovieShareResponse?>()
    val movieShareResponse: LiveData<MovieShareResponse?> = shareBody
    val movieShareData: LiveData<MovieShareResponse?> = shareBody

    fun shareMovie(request: MovieShareRequest) {
        runRequest(repository, shareEvent, shareBody) { repository.apiService.movieShare(request) }
    }

    /**
     * The Int overload wraps the id in a MovieShareRequest and takes the same path.
     */
    fun shareMovie(movieId: Int) = shareMovie(MovieShareRequest(movieId))
}
