package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.SubscriptionRepository

class ProfileViewModel3(
    val repository: SubscriptionRepository
) : ViewModel() {

    private val mutableState = EventLiveData<ProfileState>()
    val state: EventLiveData<ProfileState> = mutableState

    /**
     * It has no public alias, so only this class reads it.
     */
    private val mutableProfile = EventLiveData<Pair<ProfileTO, String?>?>()

    /**
     * This starts as an empty string, so the first read of value is never null.
     */
    private val mutableText = MutableLiveData<String>().apply { value = "" }
}
