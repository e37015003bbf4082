package feed

/** Page events of the shorts search player, each with the page index; ShortsPageAdapter passes them on. */
interface ShortVideoActions {
    fun onPlayPauseClick(index: Int)
    fun onForwardClick(index: Int)
    fun onExitImmersive(index: Int)
    fun onFollowClick(index: Int)
    fun onShareClick(index: Int)
    fun onCreatorClick(index: Int)
    fun onEpisodesClick(index: Int)
    fun onVideoClick(index: Int)
    fun onToggleImmersive(index: Int)
    fun onDoubleTap(index: Int)
    fun onRewindClick(index: Int)
    fun onLikeClick(index: Int)
}
