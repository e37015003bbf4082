/*
 * Starts the movie play activity without an extra intent and checks that its player holds the
 * BigBuckBunny clip URL on the loopback address at the backend server's port, and that its
 * playback state has left idle.
 */
package com.lorrovia.yatha.activities

import com.google.android.exoplayer2.Player
import com.lorrovia.yatha.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoviePlayActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theMoviePlayerPreparesItsClipFromTheBackend() {
        val player = Robolectric.buildActivity(MoviePlayActivity::class.java).setup().get().player!!
        assertEquals("http://127.0.0.1:${backend.server.port()}/media/video/BigBuckBunny.mp4",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
    }
}
