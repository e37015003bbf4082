package app.state

import android.content.Context
import android.content.Intent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Process-wide UI state shared between screens (one-shot flags set by one screen and read by
 * another), plus the small precondition and helper functions the screens call.
 * Imported under several package names by the first commit; this is the one copy.
 */
object AppState {
    // Login / session flags
    @JvmField var loginForPurchase = false
    @JvmField var loginRequested = false
    @JvmField var loginRequired = false
    @JvmField var loginFromAppExit = false
    @JvmField var loginExitPending = false
    @JvmField var isLoginRedirect = false
    @JvmField var isLoggedIn = false
    @JvmField var isSigninFromSplash = false
    @JvmField var heLoginInProgress = false
    @JvmField var sessionExpired = false
    @JvmField var subscriptionExpired = false
    @JvmField var isDeviceManagement = false
    @JvmField var isActive = false
    @JvmField var actionConfirmed = false

    // Refresh requests picked up when a screen resumes
    @JvmField var refreshRequired = false
    @JvmField var refreshRequested = false
    @JvmField var reloadRequested = false
    @JvmField var popupRefreshRequested = false
    @JvmField var needsRefresh = false
    @JvmField var isLanguageChanged = false
    @JvmField var loaded = false
    @JvmField var isInPipMode = false
    @JvmField var SUBSCRIPTION_PURCHASE = false

    // Pending navigation (0 = none, 1 = requested) and tab selections
    @JvmField var movieRequest = 0
    @JvmField var seriesRequest = 0
    @JvmField var liveChannelRequest = 0
    @JvmField var pendingMovieTab = 0
    @JvmField var pendingSeriesTab = 0
    @JvmField var pendingLiveChannelTab = 0
    /** The home tab's name for [liveChannelRequest]: a popup asking for the live channels. */
    var pendingAction: Int get() = liveChannelRequest; set(value) { liveChannelRequest = value }
    @JvmField var redirectType = 0
    @JvmField var redirectTab = 0
    /** The sports tab's and notifications' name for [liveChannelRequest]. */
    var videosTabIndex: Int get() = liveChannelRequest; set(value) { liveChannelRequest = value }
    @JvmField var mode = 0

    /** Banner auto-scroll interval in ms; the home response sets it (seconds * 1000). */
    @JvmField var bannerInterval = 3000L
    val BANNER_INTERVAL: Long get() = bannerInterval
    val bannerSlideDelay: Long get() = bannerInterval
    val bannerScrollInterval: Long get() = bannerInterval

    // View-all list kinds for the partner page
    const val VIEW_ALL_LATEST_MOVIE = 1
    const val VIEW_ALL_POPULAR_MOVIE = 2
    const val VIEW_ALL_POPULAR_SERIES = 3
    const val VIEW_ALL_LATEST_SERIES = 4

    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun checkState(condition: Boolean, message: String) = check(condition, message)

    @JvmStatic
    fun checkCondition(condition: Boolean, message: String) = check(condition, message)

    /** [value] bounded to 0..[max]. */
    @JvmStatic
    fun clampIndex(value: Int, max: Int): Int = if (value > max) max else if (value < 0) 0 else value

    /** True when [expireDate] ("yyyy-MM-dd HH:mm:ss") is in the past; empty or unreadable text is not expired. */
    @JvmStatic
    fun isExpired(expireDate: String?): Boolean {
        if (expireDate.isNullOrEmpty()) return false
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(expireDate)
            date != null && date.before(Date())
        } catch (e: ParseException) {
            false
        }
    }

    /** Opens the balances screen (com.lorrovia.yatha.activities.AllBalanceActivity). */
    @JvmStatic
    fun allBalanceIntent(context: Context): Intent =
        Intent().setClassName(context, "com.lorrovia.yatha.activities.AllBalanceActivity")
}
