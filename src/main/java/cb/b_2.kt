package cb

/** Process-wide flag set when a shorts screen sends the user to log in. */
object b_2 {
    @JvmField
    var o: Boolean = false
}
