package app.network.flows

import android.content.Context
import androidx.core.content.edit
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.cdn.CDNTokenData
import com.bumptech.glide.appContext
import com.bumptech.glide.getPreferences
import com.bumptech.glide.saveUser
import com.bumptech.glide.setCdnSessionId
import com.bumptech.glide.user

/**
 * CDN token refresh.
 * On success:
 *  - Caches the CDN header from the response in shared preferences when it isn't blank.
 *  - Updates [LoginVO.sessionId] and [LoginVO.shortsSessionEndTime] for logged-in users;
 *    for guests stores the CDN session id and the guest shorts session end time.
 */
class CdnTokenRepository(val apiService: APIService) : BaseApiResponse() {

    /** Returns true if a fresh CDN token was fetched and persisted. */
    suspend fun refreshCdnToken(): Boolean {
        // Filled by the response callback; stays empty when the X-Auth header is absent, and then
        // nothing is cached.
        var responseHeader = ""
        val result = safeApiCall(
            { headers -> responseHeader = headers["X-Auth"] ?: "" },
            { apiService.extendCdnToken() }
        )
        // Every early return up to the data check leaves preferences and the stored user
        // untouched.
        if (result !is NetworkResult.Success) return false

        val responseBody = result.data ?: return false
        if (!responseBody.isResponseSuccess()) return false

        val cdnTokenData: CDNTokenData = responseBody.data ?: return false

        // Prefer shortsSessionEndTime unless it is blank, else fall back to sessionEndTime.
        val serverShortsEnd = cdnTokenData.shortsSessionEndTime
            ?.takeIf { !it.isBlank() }
            ?: cdnTokenData.sessionEndTime

        // Cache the new CDN header.
        if (!responseHeader.isBlank()) {
            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .edit {
                    putString("shorts_cdn_header", responseHeader)
                }
        }

        val user: LoginVO = user
        // An empty sessionId marks a guest; guests keep the CDN session id and end time outside
        // LoginVO.
        if (user.sessionId.isNotEmpty()) {
            // Logged-in user — patch the LoginVO in place.
            user.sessionId = cdnTokenData.cdnSessionId
            user.shortsSessionEndTime = serverShortsEnd
            saveUser(user)
        } else {
            // Guest — store the session id and the shorts session end time separately.
            setCdnSessionId(cdnTokenData.cdnSessionId)
            getPreferences().edit {
                putString("guest_shorts_session_end_time", serverShortsEnd)
            }
        }

        // True means the session id and end time were stored, even if no header was cached.
        return true
    }
}
