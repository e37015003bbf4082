package callback

/**
 * The host of the promo pager (SubscriptionPagerAdapter): a tapped promo is opened through the
 * host, which BannerClickListener type 4 reads as a SubscriptionActivity.
 */
interface PromoListener
