package notification

/**
 * A notification event; [value] is the eventType sent with SaveNotificationRequest, numbered like
 * the banner events: a notification shown is a view, one tapped is a click.
 */
enum class NotificationAction(val value: Int) {
    VIEW(1),
    CLICK(2),
}
