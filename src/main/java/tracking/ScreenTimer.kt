package tracking

/** When the screen being timed was opened, in ms since the epoch; 0 until one is. */
object ScreenTimer {
    @JvmField
    var startTime = 0L
}
