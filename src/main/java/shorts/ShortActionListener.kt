package shorts

/** Page events of the short details player, each with the page position; ShortsPageAdapter passes them on. */
interface ShortActionListener {
    fun onPlayPauseClick(position: Int)
    fun onVideoClick(position: Int)
    fun onSeekForwardClick(position: Int)
    fun onSeekBackwardClick(position: Int)
    fun onExitImmersive(position: Int)
    fun onToggleImmersive(position: Int)
    fun onFavoriteClick(position: Int)
    fun onShareClick(position: Int)
    fun onSeriesClick(position: Int)
    fun onEpisodesClick(position: Int)
    fun onDoubleTap(position: Int)
    fun onLikeClick(position: Int)
}
