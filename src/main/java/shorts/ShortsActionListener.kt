package shorts

/** Page events of the saved-shorts player, each with the page position; ShortsPageAdapter passes them on. */
interface ShortsActionListener {
    fun onExitImmersiveClick(position: Int)
    fun onContentInfoClick(position: Int)
    fun onVideoTap(position: Int)
    fun onPlayPauseClick(position: Int)
    fun onImmersiveToggle(position: Int)
    fun onShareClick(position: Int)
    fun onWatchListClick(position: Int)
    fun onForwardClick(position: Int)
    fun onRewindClick(position: Int)
    fun onLikeClick(position: Int)
    fun onEpisodesClick(position: Int)
    fun onDoubleTap(position: Int)
}
