/*
 * Tracks one movie's queued episodes and the index of the episode now being handled.
 */
package app.download3

class DownloadTask(val movieId: Int, val movieImage: String, val episodes: ArrayList<DownloadMovieVO>) {

    /**
     * startDownload removes the task from the queue once this value reaches episodes.size.
     */
    var currentIndex: Int = 0

    /**
     * Equality and hashCode cover all four values, including the mutable currentIndex and
     * episodes. A task's hash therefore changes as it advances or gains episodes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is DownloadTask) {
            return movieId == other.movieId && movieImage == other.movieImage && episodes == other.episodes &&
                    currentIndex == other.currentIndex
        }

        return false
    }

    override fun hashCode(): Int {
        var result = movieId.hashCode()
        result = 31 * result + movieImage.hashCode()
        result = 31 * result + episodes.hashCode()
        result = 31 * result + currentIndex.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadTaskV2(movieId=$movieId, movieImage=$movieImage, episodes=$episodes, currentIndex=$currentIndex)"
    }


}
