package app.callbacks

/** The host of the notification and notification-category lists (NotificationHolderFactory, NotiCategoryHolderFactory). */
interface NotificationCallbacks
