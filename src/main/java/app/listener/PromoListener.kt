package app.listener

/** The promo pager's host is the same PromoListener the subscription screen implements. */
typealias PromoListener = callback.PromoListener
