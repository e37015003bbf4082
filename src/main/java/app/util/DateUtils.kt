package app.util

import app.state.AppState

/** Date checks of the offline-download screens; the parsing lives in AppState. */
object DateUtils {
    /** True when expireDate ("yyyy-MM-dd HH:mm:ss") is in the past; empty or unreadable is not expired. */
    @JvmStatic
    fun isExpired(expireDate: String?): Boolean = AppState.isExpired(expireDate)
}
