package app.progress

/** Told how far a pager has scrolled: the current screen and the offset towards the next one. */
interface ProgressListener {
    fun onProgress(currentScreen: Int, progress: Float)
}
