/*
 * Turns a Retrofit call into a NetworkResult: safeApiCall runs the call, passes response headers
 * to an optional handler on success, and maps failures to a NetworkError.
 */
package com.lorrovia.yatha.network.base

import com.bumptech.glide.logError
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.Headers
import retrofit2.Response

abstract class BaseApiResponse {

    private fun <T> error(errorMessage: String): NetworkResult<T> =
        NetworkResult.NetworkError("network_error")

    suspend fun <T> safeApiCall(headersHandler: (suspend (Headers) -> Unit)? = null, apiCall: suspend () -> Response<T>): NetworkResult<T> {
        try {
            val response = apiCall()
            if (response.isSuccessful) {
                val body = response.body()
                // Headers reach the handler only for 2xx responses, even when the body then turns
                // out null.
                headersHandler?.invoke(response.headers())
                if (body != null) {
                    return NetworkResult.Success(body)
                }
            }
            return error("${response.code()} ${response.message()}")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming an error
            // result.
            throw e
        } catch (e: Exception) {
            logError(">>> Safe API $e")
            return error(e.message ?: e.toString())
        }
    }
}
