package interceptors

import com.bumptech.glide.appContext
import com.bumptech.glide.getPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the caller's identity and settings to every API request: the session id of the signed-in
 * user (or the guest id handed out by the splash call), the same token as a Bearer
 * Authorization header, and the app language (1 English, 2 Myanmar). Headers the request
 * already carries are left as they are.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val token = sessionToken()
        if (token.isNotEmpty() && original.header("sessionId") == null) {
            builder.header("sessionId", token)
        }
        if (token.isNotEmpty() && original.header("Authorization") == null) {
            builder.header("Authorization", "Bearer $token")
        }
        if (original.header("langCode") == null) {
            builder.header("langCode", languageCode().toString())
        }
        return chain.proceed(builder.build())
    }

    private fun sessionToken(): String {
        if (appContext == null) return ""
        val sessionId = com.bumptech.glide.user.sessionId
        if (sessionId.isNotEmpty()) return sessionId
        return getPreferences().getString("guest_user_id", "").orEmpty()
    }

    private fun languageCode(): Int {
        val language = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)
            ?.getString("language_change", "").orEmpty()
        return if (language == "en") 1 else 2
    }
}
