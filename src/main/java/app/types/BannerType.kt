package app.types

/**
 * What a banner opens, as the server reports it in `bannerType`. 1 to 7 are the web page, movie,
 * series, sport, sport stream, live channel and dialer routes; the rest follow in the order the
 * banner click listeners test them.
 */
enum class BannerType(val type: Int) {
    NORMAL(1),
    MOVIE(2),
    SERIES(3),
    SPORT(4),
    SPORT_LIVE(5),
    LIVE_CHANNEL(6),
    USSD(7),
    PACKAGE_LISTING_SCREEN(8),
    PACKAGE_PURCHASE_SCREEN(9),
    SUBSCRIPTION_LISTING_SCREEN(10),
    PREMIUM_SUBSCRIPTION(11),
    PROMO_CODE_SUBSCRIPTION(12),
    LOYALTY(13),
    SHORTS(14),
    OTP_MOVIE_SUBSCRIPTION(15),
    OTP_SERIES_SUBSCRIPTION(16),
}
