package app.shorts

import android.content.Context
import android.net.Uri
import kotlin.jvm.functions.Function1
import app.crash.AppBridge
import app.shared.ComponentHolder
import app.ui2.EpisodeDataLoader
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.util.Collections

/**
 * Keeps at most one player at a time. loop is read only when a player is built, and is passed to
 * a0 as 1 or 0.
 */
class ShortsPlayerHolder(
    val context: Context,
    val loop: Boolean
) {

    var player: b8.h0_2? = null
    var trackSelector: aa.t? = null
    var playerView: PlayerView? = null
    var playbackToken: String? = null
    var callback: Function1<Any?, Any?>? = null
    var url: String? = null
    var dataHolder: EpisodeDataLoader? = null

    val playerListener = PlayerStateListener(this)

    /**
     * The identity check skips rebinding the same view. The old view is given null first, so two
     * views never hold the player. A view set before any player exists gets null and is bound in
     * play() once a player is built.
     */
    fun setPlayerView(view: PlayerView?) {
        if (playerView !== view) {
            playerView?.setPlayer(null)
            playerView = view
            view?.setPlayer(player)
        }
    }

    fun pause() {
        player?.Z(false)
    }

    fun play(
        mediaUrl: String,
        token: String,
        playWhenReady: Boolean
    ) {
        // A player is built on first use or when token changes. With the same token the player is
        // reused and only the media item changes. The token goes into the data source factory, so
        // a new token always needs a new player.
        if (player == null || playbackToken != token) {
            player?.U(playerListener)
            player?.T()
            player = null
            trackSelector = null
            url = null
            playbackToken = token

            val selector = aa.t(
                context,
                AppBridge(1)
            )
            trackSelector = selector

            val parameters = selector.a().apply {
                C = true
            }
            selector.h(parameters)

            val upstreamFactory = ca.w_2()
            val dataSourceFactory = ComponentHolder(upstreamFactory, token)
            val cacheEnabledFactory = ea.w_2()
            cacheEnabledFactory.c = ca.a0_2()

            // One on-disk media cache shared by all holders, created lazily
            var cache = ShortsMediaCache.cache
            // The read inside the lock stops two threads that both saw null from creating two
            // caches on one directory.
            if (cache == null) {
                synchronized(ShortsMediaCache) {
                    cache = ShortsMediaCache.cache
                    if (cache == null) {
                        val applicationContext = context.applicationContext
                        val file = File(applicationContext.cacheDir, "shorts_media")
                        cache = da.u_2(
                            file,
                            da.r_2(),
                            f8.a_2(applicationContext.applicationContext, "exoplayer_internal.db", null, 1)
                        )
                        ShortsMediaCache.cache = cache
                    }
                }
            }
            cacheEnabledFactory.b = cache
            cacheEnabledFactory.d = dataSourceFactory
            cacheEnabledFactory.a = 2

            val mediaSourceFactory = f9.l(
                cacheEnabledFactory,
                i8.h_2()
            )

            player = b8.t(context).apply {
                // trackSelector was assigned above in this call, so !! cannot throw here.
                d(trackSelector!!)
                ea.b_2.l(!r)
                d = b8.r_2(
                    mediaSourceFactory,
                    1
                )
                b()
                c()
            }.a().apply {
                a0(if (loop) 1 else 0)
            }
            // Registered only on a newly built player, so reuse never adds the listener twice.
            player?.w?.a(playerListener)
            // Gives a view set earlier the new player.
            playerView?.setPlayer(player)
        }

        // Runs for a reused player too, so each call replaces the media item.
        url = mediaUrl

        // Media item for the URL with default settings
        val clippingBuilder = b8.u0_2()
        val drmBuilder = b8.x0_2()
        val streamKeys = Collections.emptyList<Nothing>()
        val subtitles = ed.e1_2.e
        val requestMetadata = b8.c1_2.c
        val uri = Uri.parse(mediaUrl)
        ea.b_2.l(!(drmBuilder.e != null && drmBuilder.d == null))
        val localConfiguration = if (uri != null) {
            b8.b1_2(
                uri,
                null,
                if (drmBuilder.d != null) b8.y0_2(drmBuilder) else null,
                null,
                streamKeys,
                null,
                subtitles,
                null
            )
        } else {
            null
        }
        val mediaItem = b8.g1_2(
            "",
            b8.w0_2(clippingBuilder),
            localConfiguration,
            b8.a1_2(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38f,
                -3.4028235E38f
            ),
            b8.i1_2.S,
            requestMetadata
        )
        player?.x(mediaItem)
        player?.S()
        player?.Z(playWhenReady)
    }

    /**
     * context, loop, callback and dataHolder are kept, and the shared cache stays open. A later
     * play() builds a new player because player is null.
     */
    fun release() {
        playerView?.setPlayer(null)
        playerView = null
        player?.U(playerListener)
        player?.T()
        player = null
        trackSelector = null
        url = null
        playbackToken = null
    }
}
