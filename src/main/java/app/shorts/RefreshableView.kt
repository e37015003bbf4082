package app.shorts

/**
 * A view that reacts to taps and tells a quick second tap apart (TouchListener's last variant).
 * tapPending is true only while a follow-up tap within 300 ms would count as a double tap.
 */
interface RefreshableView {
    var lastTapTime: Long
    var tapPending: Boolean

    fun onTapDetected()
}
