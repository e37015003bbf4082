package app.callback

/** The host of a live channel's programme list built by ItemViewHolderFactory. */
interface LiveChannelCallbacks
