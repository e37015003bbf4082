/*
 * getMoviePlay hands the movie play call to runRequest, which fills the single body LiveData. No
 * loading or error state is exposed, so observers see only the body or null.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.HomeApiRepository
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.response.MoviePlayResponse

/**
 * Play details of a movie (movie/play) for the detail screen.
 */
class ContentDetailViewModel(val repository: HomeApiRepository) : ViewModel() {

    private val playBody = MutableLiveData<MoviePlayResponse?>()
    val moviePlayResponse: LiveData<MoviePlayResponse?> = playBody

    fun getMoviePlay(request: MovieDetailRequest) {
        // null takes the place where other callers pass a whole-result LiveData.
        runRequest(repository, null, playBody) { repository.apiService.moviePlay(request) }
    }
}
