package events

/**
 * An app-wide event posted on the app's EventBus. [type] 1 means the user left login
 * (LOGIN_EXIT), so screens waiting on it can close or reload.
 */
data class BroadcastEvent(val type: Int)
