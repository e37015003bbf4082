package time

/**
 * Process-wide time stamp of the last notification redirect, in milliseconds since the epoch;
 * 0 until one happens.
 */
object TimeStamp {
    @JvmField var millis: Long = 0L
}
