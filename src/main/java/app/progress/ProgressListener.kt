package app.progress

/** Told how far a pager has scrolled: the page on the left and the fraction of the next one shown. */
fun interface ProgressListener {
    fun onProgress(position: Int, offset: Float)
}
