package app.util

import com.bumptech.glide.appContext

/**
 * The request data a Play Integrity token is bound to: the app's package name and the current
 * minute, so a token cannot be replayed for another app or much later. The caller sends the
 * SHA-256 of this text as the token request hash.
 */
object IntegrityRequestData {

    @JvmStatic
    fun build(): String {
        val packageName = appContext?.packageName ?: "com.lorrovia.yatha"
        val minute = System.currentTimeMillis() / 60_000L
        return "$packageName|$minute"
    }
}
