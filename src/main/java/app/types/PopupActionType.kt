package app.types

/** What tapping a popup opens, as the server reports it in the popup's `actionType`. */
enum class PopupActionType(val value: Int) {
    NORMAL(1),
    MOVIE_DETAIL(2),
    SERIES_DETAIL(3),
    LIVE_DETAIL(4),
    PLAYLIST(5),
    PACKAGE(6),
    PACK_PURCHASE(7),
    SHARE_APP(8),
    SHARE_APP_BUTTON(9),
    SEARCH(10),
    LOGIN_SIGNUP(11),
    PARTNER_LIST(12),
    PARTNER_DETAIL(13),
    SUBSCRIPTION_LISTING_SCREEN(14),
    PREMIUM_SUBSCRIPTION(15),
    PROMO_CODE_SUBSCRIPTION(16),
    OTP_MOVIE_SUBSCRIPTION(17),
    OTP_SERIES_SUBSCRIPTION(18),
    LOYALTY(19),
    SHORT(20),
}
