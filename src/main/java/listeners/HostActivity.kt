package listeners

/** The subscription history screen as the host of a one-time purchase's buy-again action. */
interface HostActivity
