// Stand-in for a library internal (a media library's audio-focus manager and its focus listener)
// reached by the decompiled dispatcher app.support.DispatchRunnable kind 0; only the library's own
// code builds that case.
package app.support

/** Receives audio-focus changes for [controller]. */
class FocusChangeListener(@JvmField val controller: FocusController)

class FocusController(@JvmField var playerControl: PlayerControl?) {
    /** The player whose play-when-ready the focus changes adjust. */
    interface FocusPlayer {
        fun isPlayWhenReady(): Boolean
        fun updatePlayWhenReady(focusCommand: Int, changeReason: Int, playWhenReady: Boolean)
    }

    class PlayerControl(@JvmField val player: FocusPlayer)

    /** 0 none, 1 gained, 2 lost transiently, 3 ducked. */
    @JvmField var focusState = 0

    fun setFocusState(state: Int) {
        focusState = state
    }

    fun abandonFocus() {
        focusState = 0
    }
}
