package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Thin wrapper over Firebase Analytics used by the screens. Event names are the app's own
 * snake_case names ("home_view", "share_app", "popular_movie_playlist", ...).
 */
class AnalyticsTracker(
    val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * The playlist or section a title was opened from; sent with the next play event and then
     * kept until replaced.
     */
    var contentSource: String? = null
        private set

    /** Logs an event with no parameters. */
    fun logEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /** Logs a user action (a tap on a menu entry, banner or share button). */
    fun trackEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /** Logs how the app was entered, e.g. "app_entry_from_push_noti". */
    fun trackEntry(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /** Logs a tap on a playlist row and remembers it as the content source. */
    fun trackPlaylist(name: String) {
        contentSource = name
        firebaseAnalytics.logEvent(name, null)
    }

    /** Remembers the content source without logging. */
    fun setContentSource(source: String) {
        contentSource = source
    }

    /** Logs a screen view under [screenName]. */
    fun logScreen(screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /** Logs a tap on a partner. */
    fun trackPartner(partnerName: String) {
        firebaseAnalytics.logEvent("partner_click", Bundle().apply { putString("partner_name", partnerName) })
    }

    /** Logs the partner detail screen being shown. */
    fun trackPartnerScreen(partnerName: String) {
        logScreen(partnerName)
    }

    /** Logs the start of playback of a content type ("Movies", "Series", "Sports"). */
    fun trackPlay(contentType: String) {
        val params = Bundle()
        params.putString("content_type", contentType)
        contentSource?.let { params.putString("content_source", it) }
        firebaseAnalytics.logEvent("play_content", params)
    }

    /** Logs playback started from search results. */
    fun trackSearchPlay(contentType: String) {
        val params = Bundle()
        params.putString("content_type", contentType)
        params.putString("content_source", "search")
        firebaseAnalytics.logEvent("play_content", params)
    }
}
