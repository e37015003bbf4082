/*
 * Builds, reuses and tears down one ExoPlayer for short-video playback, attaching it to whichever
 * PlayerView is current. play() rebuilds the player whenever the token changes, routing media
 * through a disk cache shared by all holders in ShortsMediaCache, then loads the URL. release()
 * clears every player field, so the next play() builds afresh.
 */
package app.shorts

import android.content.Context
import android.net.Uri
import kotlin.jvm.functions.Function1
import app.shared.ComponentHolder
import app.ui2.EpisodeDataLoader
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * Keeps at most one player at a time. loop is read only when a player is built, and sets the
 * repeat mode to one or off.
 */
class ShortsPlayerHolder(
    val context: Context,
    val loop: Boolean
) {

    /**
     * Null until the first play() and again after release(); setPlayerView and pause do nothing to
     * playback while it is null.
     */
    var player: ExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    @JvmField var playerView: PlayerView? = null
    /**
     * Token the current player was built with; a different token in play() forces a new player and
     * data source chain.
     */
    var playbackToken: String? = null
    @JvmField var callback: Function1<Any?, Any?>? = null
    var url: String? = null
    @JvmField var dataHolder: EpisodeDataLoader? = null

    val playerListener = PlayerStateListener(this)

    /**
     * Unbinds the old view before binding the new one, so a view swapped out no longer renders
     * this player; passing the same view twice is a no-op.
     */
    fun setPlayerView(view: PlayerView?) {
        if (playerView !== view) {
            playerView?.setPlayer(null)
            playerView = view
            view?.setPlayer(player)
        }
    }

    fun pause() {
        player?.setPlayWhenReady(false)
    }

    fun play(
        mediaUrl: String,
        token: String,
        playWhenReady: Boolean
    ) {
        // With the same token the existing player is kept and only its media item is replaced
        // below.
        if (player == null || playbackToken != token) {
            // The old player is unhooked and released before a new one is built, so at most one
            // exists per holder.
            player?.removeListener(playerListener)
            player?.release()
            player = null
            trackSelector = null
            url = null
            playbackToken = token

            val selector = DefaultTrackSelector(
                context,
                AdaptiveTrackSelection.Factory()
            )
            trackSelector = selector

            val parameters = selector.buildUponParameters().apply {
                // Lets adaptive selection switch video tracks even when the switch cannot be
                // seamless.
                setAllowVideoNonSeamlessAdaptiveness(true)
            }
            selector.setParameters(parameters)

            val upstreamFactory = DefaultHttpDataSource.Factory()
            // The token travels into the upstream data source factory, so every network read of
            // this player is built with it.
            val dataSourceFactory = ComponentHolder(upstreamFactory, token)
            val cacheEnabledFactory = CacheDataSource.Factory()
            cacheEnabledFactory.setCacheReadDataSourceFactory(FileDataSource.Factory())

            // One on-disk media cache shared by all holders, created lazily
            var cache = ShortsMediaCache.cache
            // Checked once outside the lock and again inside, so only the first caller creates the
            // SimpleCache directory.
            if (cache == null) {
                synchronized(ShortsMediaCache) {
                    cache = ShortsMediaCache.cache
                    if (cache == null) {
                        val applicationContext = context.applicationContext
                        val file = File(applicationContext.cacheDir, "shorts_media")
                        cache = SimpleCache(
                            file,
                            NoOpCacheEvictor(),
                            StandaloneDatabaseProvider(applicationContext.applicationContext)
                        )
                        ShortsMediaCache.cache = cache
                    }
                }
            }
            cacheEnabledFactory.setCache(cache!!)
            cacheEnabledFactory.setUpstreamDataSourceFactory(dataSourceFactory)
            // If reading from the cache fails, the read bypasses the cache and goes to the
            // upstream source.
            cacheEnabledFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

            val mediaSourceFactory = DefaultMediaSourceFactory(
                cacheEnabledFactory,
                DefaultExtractorsFactory()
            )

            player = ExoPlayer.Builder(context).apply {
                setTrackSelector(trackSelector!!)
                setMediaSourceFactory(mediaSourceFactory)
            }.build().apply {
                repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            }
            player?.addListener(playerListener)
            playerView?.setPlayer(player)
        }

        // Recorded on every call, including when the player is reused.
        url = mediaUrl

        // Media item for the URL with default settings
        val mediaItem = MediaItem.fromUri(mediaUrl)
        // Replaces whatever item was loaded; prepare must follow before playback can start.
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.setPlayWhenReady(playWhenReady)
    }

    /**
     * Clearing playbackToken makes the next play() build a new player even for the same token.
     */
    fun release() {
        playerView?.setPlayer(null)
        playerView = null
        player?.removeListener(playerListener)
        player?.release()
        player = null
        trackSelector = null
        url = null
        playbackToken = null
    }
}
