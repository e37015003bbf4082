package interceptors

import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes every request on unchanged. When the TLS layer fails (handshake, certificate or any
 * other SSLException), the failure is recorded in [store] so a screen can start the fallback,
 * and the exception is rethrown to the caller as before.
 */
class TlsFailureInterceptor(private val store: LanguageStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: SSLException) {
            store.onTlsFailure()
            throw e
        }
    }
}
