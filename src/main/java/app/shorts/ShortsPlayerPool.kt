package app.shorts

import android.content.Context
import java.util.IdentityHashMap
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Keeps three holders: current, next and previous. Preloaded neighbours let a swipe swap in a
 * player that already has its url.
 */
class ShortsPlayerPool(context: Context, loopPlayback: Boolean) {
    var currentPlayer: ShortsPlayerHolder = ShortsPlayerHolder(context, loopPlayback)
    private var nextPlayer: ShortsPlayerHolder = ShortsPlayerHolder(context, loopPlayback)
    private var previousPlayer: ShortsPlayerHolder = ShortsPlayerHolder(context, loopPlayback)
    private val loadedTokens = IdentityHashMap<ShortsPlayerHolder, String>()

    fun prepareAll() {
        currentPlayer.pause()
        nextPlayer.pause()
        previousPlayer.pause()
    }

    fun releaseAll() {
        currentPlayer.release()
        nextPlayer.release()
        previousPlayer.release()
    }

    /** The holder of the page being played. */
    val controller: ShortsPlayerHolder
        get() = currentPlayer

    fun pause() {
        currentPlayer.pause()
    }

    fun stop() {
        currentPlayer.player?.stop()
    }

    /** Drops every loaded url, before the list of pages is replaced. */
    fun reset() {
        releaseAll()
    }

    fun releasePlayer() {
        releasePlayer(currentPlayer)
    }

    /** Stops the current player, so its position stops advancing and no progress is reported. */
    fun stopProgressUpdates() {
        stop()
    }

    /** Clears the current page's player: its media item and url are dropped. */
    fun clear() {
        releasePlayer(currentPlayer)
    }

    // Reuses a preloaded neighbour when it already holds the url
    fun playUrl(url: String, playerView: PlayerView, playbackToken: String) {
        // Going forward, the old current becomes previous and the old previous is reused as next.
        // Both neighbours are reset, which keeps their url.
        if (nextPlayer.url == url) {
            val temp = previousPlayer
            previousPlayer = currentPlayer
            currentPlayer = nextPlayer
            nextPlayer = temp
            resetPlayer(previousPlayer)
            resetPlayer(nextPlayer)
        } else if (previousPlayer.url == url) {
            val temp = nextPlayer
            nextPlayer = currentPlayer
            currentPlayer = previousPlayer
            previousPlayer = temp
            resetPlayer(nextPlayer)
            resetPlayer(previousPlayer)
        } else {
            // With no neighbour match, the current url is cleared so the check below starts it
            // again.
            val current = currentPlayer
            current.player?.stop()
            current.url = null
        }

        // A swapped-in neighbour that already holds the url with the same token only resumes; any
        // other case starts playback of the url.
        if (currentPlayer.url != url || loadedTokens[currentPlayer] != playbackToken) {
            currentPlayer.play(url, playbackToken, true)
            loadedTokens[currentPlayer] = playbackToken
        } else {
            currentPlayer.player?.setPlayWhenReady(true)
        }

        currentPlayer.setPlayerView(playerView)
    }

    fun releaseSecondary() {
        releasePlayer(nextPlayer)
        releasePlayer(previousPlayer)
    }

    fun preloadNeighbors(nextUrl: String?, previousUrl: String?, playbackToken: String?) {
        preloadPlayer(nextPlayer, nextUrl, playbackToken)
        preloadPlayer(previousPlayer, previousUrl, playbackToken)
    }

    /** Same as [preloadNeighbors], with the previous page's url first. */
    fun preloadNeighbours(previousUrl: String?, nextUrl: String?, playbackToken: String?) =
        preloadNeighbors(nextUrl, previousUrl, playbackToken)

    fun preloadPlayer(
        player: ShortsPlayerHolder,
        url: String?,
        playbackToken: String?
    ) {
        if (url == null || url.isBlank()) {
            releasePlayer(player)
            return
        }
        // A url the current player already has is not loaded a second time.
        if (currentPlayer.url == url) {
            releasePlayer(player)
            return
        }
        if (player.url == url) {
            resetPlayer(player)
            return
        }
        // The player is loaded and then reset, so it stays paused and detached until playUrl swaps
        // it in.
        player.play(url, playbackToken.orEmpty(), false)
        loadedTokens[player] = playbackToken.orEmpty()
        resetPlayer(player)
    }

    companion object {
        @JvmStatic
        fun resetPlayer(player: ShortsPlayerHolder) {
            player.callback = null
            player.dataHolder = null
            player.pause()
            player.setPlayerView(null)
        }

        @JvmStatic
        fun releasePlayer(player: ShortsPlayerHolder) {
            player.callback = null
            player.dataHolder = null
            player.pause()
            player.setPlayerView(null)
            player.player?.stop()
            player.url = null
        }
    }
}
