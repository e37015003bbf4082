package flags

/** Process-wide flags of the app's start-up flow. */
object AppFlags {
    /**
     * Set when a screen sends the user to log in after the splash has already run, so the login
     * flow does not go back through the splash.
     */
    @JvmField
    var isSplashFinished = false
}
