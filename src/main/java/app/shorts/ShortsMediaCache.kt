package app.shorts

import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * The one on-disk media cache ("shorts_media") shared by every ShortsPlayerHolder. It is created
 * lazily, under this object's lock, by the first holder that builds a player.
 */
object ShortsMediaCache {
    @Volatile
    var cache: SimpleCache? = null
}
