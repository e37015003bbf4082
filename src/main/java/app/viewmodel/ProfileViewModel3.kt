/*
 * Declares a view model over an unsubscribe-package repository, with a public state holder and two
 * private holders. The text holder starts with an empty string rather than with no value.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.UnsubscribePackageRepository

class ProfileViewModel3(
    val repository: UnsubscribePackageRepository
) : ViewModel() {

    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    private val mutableProfile = EventLiveData<NetworkResult<*>?>()

    private val mutableText = MutableLiveData<String>().apply { value = "" }
}
