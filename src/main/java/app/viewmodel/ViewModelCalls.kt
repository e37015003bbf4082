package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The payload of a result, or null while loading or when an error carries none. The caller's
 * expected type picks T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> NetworkResult<*>.getOrNull(): T? = data as? T

/**
 * Posts Loading(true) to [target] on the main thread, runs [call] on the IO dispatcher and posts
 * its result. The job belongs to the view model's scope, so clearing the view model cancels it.
 */
fun ViewModel.launchRequest(
    target: MutableLiveData<in NetworkResult<*>>,
    call: suspend () -> NetworkResult<*>
): Job = viewModelScope.launch {
    target.value = NetworkResult.Loading<Any?>(true)
    target.value = withContext(Dispatchers.IO) { call() }
}

/**
 * Suspending form of [launchRequest] for callers that already run inside a coroutine on the main
 * thread. Returns the result that was posted.
 */
suspend fun requestInto(
    target: MutableLiveData<in NetworkResult<*>>,
    call: suspend () -> NetworkResult<*>
): NetworkResult<*> {
    target.value = NetworkResult.Loading<Any?>(true)
    val result = withContext(Dispatchers.IO) { call() }
    target.value = result
    return result
}

/**
 * [payloadsOf] for replies that a screen acts on (a dialog, a sheet, another request): each
 * payload is delivered once, so a screen recreated by a rotation doesn't act on it again.
 */
@Suppress("UNCHECKED_CAST")
fun <T> eventPayloadsOf(vararg sources: LiveData<out NetworkResult<*>?>): LiveData<T?> =
    app.livedata.EventLiveData<T?>().also { out ->
        for (source in sources) source.observeForever { if (it !is NetworkResult.Loading) out.value = it?.data as? T }
    }

/**
 * A view of [source] that carries only successful payloads (or an error's payload); loading
 * states are skipped, and an error without a payload is passed on as null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> payloadsOf(source: LiveData<out NetworkResult<*>?>): LiveData<T?> {
    val out = MediatorLiveData<T?>()
    out.addSource(source) { result ->
        if (result == null || result !is NetworkResult.Loading) {
            out.value = result?.data as? T
        }
    }
    return out
}
