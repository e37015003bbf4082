/*
 * Three-state result for network calls: Success carries data, NetworkError carries a message, and
 * Loading carries only the flag.
 */
package com.lorrovia.yatha.network.base

sealed class NetworkResult<out T>(val data: T? = null, val message: String? = null, var isLoading: Boolean? = null) {
    class Success<T>(data: T) : NetworkResult<T>(data, isLoading = false)
    class NetworkError<T>(message: String, data: T? = null) : NetworkResult<T>(data, message, false)
    class Loading<T>(isLoading: Boolean) : NetworkResult<T>(null, null, isLoading = isLoading)
}
