package listeners

/**
 * Home banner actions: a banner finished loading, a banner asks to restart the main screen
 * (onStop2), or to open loyalty (onRetry2).
 */
interface IBanner {
    fun onBannerLoad()
    fun onStop2()
    fun onRetry2()
}
