package auth

/** Process-wide flag set when a shorts screen sends the user to log in. */
object LoginFlags {
    @JvmField
    var loginPending: Boolean = false
}
