package app.callbacks2

import com.lorrovia.yatha.network.base.NetworkResult

/** The response a result carries (success, or an error with a body), as the type the caller needs; null otherwise. */
inline fun <reified R> NetworkResult<*>.getOrNull(): R? = data as? R
