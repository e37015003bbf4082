package refresh

/**
 * Time, in ms, of the latest request to reload the videos tab; 0 while none has been made. The
 * tab remembers the last value it acted on, so each request reloads it once.
 */
object RefreshTracker {
    @JvmField
    var timestamp = 0L
}
