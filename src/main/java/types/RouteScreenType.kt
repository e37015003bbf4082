package types

/**
 * A screen a deep link can open from the main screen. [type] is the link's `screen_type` value
 * (passed on as the `route_screen_type` extra), numbered as text like NotificationType.
 */
enum class RouteScreenType(val type: String) {
    SEARCH_BAR("1"),
    HAMBERGER_MENU("2"),
    HOME_PLAYLIST("3"),
    GENRE("4"),
    POPULAR_MOVIE("5"),
    LATEST_MOVIE("6"),
    LATEST_SERIES("7"),
    LATEST_SERIES_EPISODES("8"),
    PACKAGES_SCREEN("9"),
    SUBSCRIPTIONS_SCREEN("10"),
    MUSIC_SCREEN("11"),
    PARTNERS_SCREEN("12"),
    PACKAGE_DETAIL_SCREEN("13"),
    PARTNER_DETAIL_SCREEN("14"),
    SUBSCRIPTION_CATEGORY_SCREEN("15"),
    PACKAGE_CATEGORY_SCREEN("16"),
    NORMAL_SUBSCRIPTION_SCREEN("17"),
    PROMO_CODE_SUBSCRIPTION_SCREEN("18"),
    OTP_MOVIE_SUBSCRIPTION_SCREEN("19"),
    OTP_SERIES_SUBSCRIPTION_SCREEN("20"),
    LOYALTY("21"),
    SHORT_SCREEN("22"),
}
