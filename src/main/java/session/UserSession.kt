package session

import app.util.PreferencesHelper

/** The logged-in user; 0 means a guest. */
object UserSession {
    @JvmStatic
    fun userId(): Int = PreferencesHelper.getUserId()

    /** The session of the current login, or null when logged out. */
    @Volatile
    var current: Any? = null
        private set

    /** Replaces the current session; null forgets it (logout). */
    @JvmStatic
    fun setSession(value: Any?) {
        current = value
    }
}
