package app.pager

/** Page events of a pager: scroll state changes, scrolling between screens and the page selected. */
interface PageChangeCallback {
    fun onScrollStateChanged(state: Int)

    fun onScrolled(currentScreen: Int, scrollProgress: Float)

    fun onPageSelected(i: Int)
}
