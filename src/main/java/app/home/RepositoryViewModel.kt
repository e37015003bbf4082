/*
 * Holds a shorts repository and a single event stream of network results, from which a stream of
 * partner shorts payloads is derived through payloadsOf.
 */
package app.home

import app.livedata.EventLiveData
import androidx.lifecycle.ViewModel
import app.shorts2.ShortsRepository
import com.lorrovia.yatha.network.base.NetworkResult
import androidx.lifecycle.LiveData
import app.viewmodel.payloadsOf
import com.lorrovia.yatha.network.response.ShortsPartnerListResponse

class RepositoryViewModel(
    val repository: ShortsRepository
) : ViewModel() {
    private val _events = EventLiveData<NetworkResult<*>>()
    /**
     * Exposes the same mutable EventLiveData object, not a read-only view, so callers can post to
     * it.
     */
    val events = _events

    /**
     * Built once from _events, so every observer of getPublicEvents shares this one derived
     * stream.
     */
    private val publicEvents: LiveData<ShortsPartnerListResponse?> = payloadsOf(_events)

    /** Partner shorts payloads posted to events; a failed page gives null. */
    fun getPublicEvents(): LiveData<ShortsPartnerListResponse?> = publicEvents
}
