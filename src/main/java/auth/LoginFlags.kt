package auth

/** Process-wide flag set when a shorts screen sends the user to log in (same flag as cb.b_2.o). */
object LoginFlags {
    var loginPending: Boolean
        get() = cb.b_2.o
        set(value) { cb.b_2.o = value }
}
