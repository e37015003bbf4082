package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ContentRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.request.TownshipRequest
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SupportResponse

/**
 * Common content look-ups shared by several screens: the content list, the regions and
 * townships of the profile and sign-up forms, the support (terms) text, the preference list, and
 * a content item's share link.
 */
class ContentViewModel(val repository: ContentRepository) : ViewModel() {

    /** Whole results, Loading first. */
    @JvmField
    val contentState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val detailState = MutableLiveData<NetworkResult<*>>()

    private val areaState = MutableLiveData<NetworkResult<*>>()
    val areaResponse: LiveData<NetworkResult<*>> = areaState

    private val townshipState = MutableLiveData<NetworkResult<*>>()
    val townshipResponse: LiveData<NetworkResult<*>> = townshipState

    private val shareState = app.livedata.EventLiveData<NetworkResult<*>>()
    val shareResponse: LiveData<NetworkResult<*>> = shareState

    /** Bodies only: the support text and the preference list. */
    private val supportBody = MutableLiveData<SupportResponse?>()
    val registerEvent: LiveData<SupportResponse?> = supportBody
    private val preferenceBody = MutableLiveData<PreferenceListResponse?>()
    val registerResult: LiveData<PreferenceListResponse?> = preferenceBody

    fun loadContent(request: ContentRequest) {
        runRequest(repository, contentState) { repository.apiService.getContentList(request) }
    }

    fun loadArea() {
        runRequest(repository, areaState) { repository.apiService.getAreaList() }
    }

    fun loadTownship(request: TownshipRequest) {
        runRequest(repository, townshipState) { repository.apiService.getTownshipList(request) }
    }

    fun loadSupport() {
        runRequest(repository, detailState, supportBody) { repository.apiService.getSupport() }
    }

    fun loadPreferences() {
        runRequest(repository, null, preferenceBody) { repository.apiService.getPreferenceList() }
    }

    fun shareMovie(request: MovieShareRequest) {
        runRequest(repository, shareState) { repository.apiService.movieShare(request) }
    }

    /** The preference list as a flow: Loading first, then the reply (the sign-up's first step). */
    fun preferenceFlow(): kotlinx.coroutines.flow.Flow<NetworkResult<*>> = kotlinx.coroutines.flow.flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(repository.safeApiCall { repository.apiService.getPreferenceList() })
    }

    /** One result of [preferenceFlow]: the body of a reply (also of a failed one) goes to registerResult. */
    fun postPreferences(result: Any?) {
        if (result !is NetworkResult<*> || result is NetworkResult.Loading<*>) return
        if (result is NetworkResult.Success<*> || result.data != null) {
            preferenceBody.value = result.data as PreferenceListResponse?
        }
    }

    /** Whole results of the view-all (personalized) content pages, Loading first. */
    private val viewAllState = MutableLiveData<NetworkResult<*>>()
    val events: LiveData<NetworkResult<*>> = viewAllState

    /** One page of a view-all content list; the result goes to [events]. */
    fun getViewAllContent(request: com.lorrovia.yatha.network.request.ViewAllContentRequest) {
        runRequest(repository, viewAllState) { repository.apiService.getViewAllContent(request) }
    }
}
