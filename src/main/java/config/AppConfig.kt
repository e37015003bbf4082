package config

/** Process-wide settings of the browse screens. */
object AppConfig {

    /** Pause between two automatic steps of a banner row, in milliseconds. */
    @JvmStatic
    var bannerScrollInterval: Long = 5_000L

    /**
     * Set when a screen asks for fresh preload data, so the account state shown next is reloaded
     * rather than taken from the cache.
     */
    @JvmStatic
    var shouldRefreshAccount: Boolean = false
}
