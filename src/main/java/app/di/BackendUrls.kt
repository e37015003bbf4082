package app.di

/**
 * Base URLs of the three Retrofit clients. When the Java system property `yatha.backend.url` is
 * set (for example "http://127.0.0.1:8089/"), all three point at that server; otherwise each keeps
 * the URL the app ships with. The media URL that the movie player names follows the same setting.
 */
object BackendUrls {
    const val PROPERTY = "yatha.backend.url"

    // Retrofit needs a base URL that ends in "/", so one is added when the property leaves it off.
    private fun override(): String? =
        System.getProperty(PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.let { if (it.endsWith("/")) it else "$it/" }

    fun main(): String = override() ?: "https://api.streaming.example/"

    fun dynamic(): String = override() ?: "https://api.streaming.example/"

    fun headerLogin(): String = override() ?: "http://header.streaming.example/"

    /** A media URL that the code names; on the stand-in, its served clip under the same file name. */
    fun media(url: String): String = override()?.let { it + "media/video/" + url.substringAfterLast('/') } ?: url
}
