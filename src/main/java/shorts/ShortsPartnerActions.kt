package shorts

/** Page events of the partner shorts player, each with the page position; ShortsPageAdapter passes them on. */
interface ShortsPartnerActions {
    fun onDoubleTap(position: Int)
    fun onPlayPauseClick(position: Int)
    fun onForwardClick(position: Int)
    fun onRewindClick(position: Int)
    fun onExitImmersiveClick(position: Int)
    fun onVideoTap(position: Int)
    fun onToggleImmersive(position: Int)
    fun onLikeClick(position: Int)
    fun onShareClick(position: Int)
    fun onSaveClick(position: Int)
    fun onCreatorClick(position: Int)
    fun onEpisodesClick(position: Int)
}
