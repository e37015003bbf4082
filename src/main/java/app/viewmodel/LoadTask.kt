package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

/**
 * Hands one request state to the screen's callbacks: Loading shows the loading state; a result
 * hides it, then an error goes to showError, a null or empty payload to showEmptyList and anything
 * else to showData.
 */
fun <T> NetworkResult<T>.collectTask(
    showData: (T) -> Unit,
    showEmptyList: () -> Unit,
    showError: (String?) -> Unit = {},
    showLoading: () -> Unit = {},
    hideLoading: () -> Unit = {}
) {
    when (this) {
        is NetworkResult.Loading -> if (isLoading == true) showLoading() else hideLoading()
        is NetworkResult.NetworkError -> {
            hideLoading()
            showError(message)
        }
        is NetworkResult.Success -> {
            hideLoading()
            val value = data
            when {
                value == null -> showEmptyList()
                value is Collection<*> && value.isEmpty() -> showEmptyList()
                else -> showData(value)
            }
        }
    }
}
