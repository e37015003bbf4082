package shorts

/** Page events of the category shorts player, each with the page index; ShortsPageAdapter passes them on. */
interface ShortsCategoryActions {
    fun onPlayerClick(index: Int)
    fun onDoubleTapLike(index: Int)
    fun onLikeClick(index: Int)
    fun onRewindClick(index: Int)
    fun onForwardClick(index: Int)
    fun onImmersiveToggle(index: Int)
    fun onPlayPauseClick(index: Int)
    fun onWatchClick(index: Int)
    fun onShareClick(index: Int)
    fun onExitImmersive(index: Int)
    fun onFollowClick(index: Int)
    fun onTitleClick(index: Int)
}
