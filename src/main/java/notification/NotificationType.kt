package notification

/**
 * A push or in-app notification's kind. [type] is the `notificationType` value as text, since FCM
 * data arrives as strings and the list compares the number's string form.
 */
enum class NotificationType(val type: String) {
    NORMAL("1"),
    PROMOTION("2"),
    SYSTEM("3"),
    TRANSACTION("4"),
    MOVIE("5"),
    SERIES("6"),
    SPORT("7"),
    SPORT_LIVE("8"),
    LIVE_CHANNEL("9"),
    WEBSITE("10"),
    LIVE_TV_VIEW_ALL("11"),
    SHARE_APP_SCREEN("12"),
    SHARE_APP_BUTTON("13"),
    PACKAGE_SCREEN("14"),
    PACK_PURCHASE_SCREEN("15"),
    PARTNER_VIEW_ALL("16"),
    PARTNER_DETAIL_SCREEN("17"),
    PLAYLIST_SCREEN("18"),
    SEARCH_SCREEN("19"),
    SUBSCRIPTION_REMINDER("20"),
    SUBSCRIPTION_LIST("21"),
    CHECK_IN_REMINDER("22"),
    PURCHASE_SUCCESS("23"),
    PURCHASE_FAIL("24"),
    GUEST_SIGNUP("25"),
    NOTIFY_REFERRER("26"),
    CONCURRENT_LOGIN("27"),
    PREMIUM_SUBSCRIPTION("28"),
    PROMO_CODE_SUBSCRIPTION("29"),
    OTP_MOVIE_SUBSCRIPTION("30"),
    OTP_SERIES_SUBSCRIPTION("31"),
    LOYALTY("32"),
    SHORTS("33"),
}
