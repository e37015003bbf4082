package callbacks

/** The subscription history screen as the host of a one-time purchase's detail navigation. */
interface SubscriptionHistoryCallbacks
