package listeners

/** The host of a live/package grid adapter (GridHolderFactory, LiveChannelHolderFactory). */
interface PackageGridDelegate
