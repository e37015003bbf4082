package app.callbacks

/** The host of the notification and notification-category lists (NotificationHolderFactory, NotiCategoryHolderFactory). */
interface NotificationCallbacks {
    /** A notification without a web page was tapped: show its detail. */
    fun onNotificationClick(item: com.lorrovia.yatha.model.NotificationVO)
}
