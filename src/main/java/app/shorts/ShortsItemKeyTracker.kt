package app.shorts

import app.shorts2.ShortVideoItem

/**
 * Holds a single key for the short being opened; clearIfDifferent drops it once another item
 * shows.
 */
class ShortsItemKeyTracker {
    var currentKey: String? = null

    fun clearIfDifferent(item: ShortVideoItem) {
        val key = currentKey
        if (key != null && key != itemKey(item)) {
            currentKey = null
        }
    }

    fun trackEpisode(shortsId: Int, episodeId: Int?) {
        currentKey = episodeKey(shortsId, episodeId)
    }

    /** Same as [trackEpisode]. */
    fun setKey(shortsId: Int, episodeId: Int?) = trackEpisode(shortsId, episodeId)

    fun trackItem(item: ShortVideoItem) {
        currentKey = itemKey(item)
    }

    /** Keeps [item] as the current key, so no plans prompt shows for it again. */
    fun suppressFor(item: ShortVideoItem) = trackItem(item)

    companion object {
        @JvmStatic
        fun episodeKey(shortsId: Int, episodeId: Int?): String {
            // For example, short 12 with episode 3 gives "short:12:episode:3", and without an
            // episode it gives "short:12".
            if (episodeId != null) {
                return "short:$shortsId:episode:$episodeId"
            }
            return "short:$shortsId"
        }

        // Falls back to the item id when the item has no shorts id
        @JvmStatic
        fun itemKey(item: ShortVideoItem): String {
            return item.shortsId?.let { episodeKey(it, item.shortsEpisodeId) } ?: "item:${item.id}"
        }
    }
}
