/*
 * Checks that a live match from a sport's view-more list is locked behind a subscription and then
 * plays its own stream. The test signs a phone in, opens ViewMoreActivity from the intent
 * MediaIntentHelper builds, and picks the first MovieVO of type 4 from the list's adapter. Before
 * payment, a click only shows a dialog and starts nothing. After the backend's "paid" hook, the
 * same click starts SportLiveMatchActivity, whose player must hold the match's streamingUrl, also
 * after the activity goes through pause, stop, restart, start and resume.
 */
package com.lorrovia.yatha.activities

import app.adapter.MultiViewTypeAdapter
import app.ui2.MediaIntentHelper
import com.google.android.exoplayer2.ui.PlayerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.shownDialogWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SportLiveMatchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLiveMatchOfASportListPlaysOnceTheUserIsSubscribed() {
        backend.signIn("0961234567")
        val intent = MediaIntentHelper.createViewMoreIntent(RuntimeEnvironment.getApplication(), 1, 3, -1, -1, null)
        val list = Robolectric.buildActivity(ViewMoreActivity::class.java, intent).setup().get()
        // takeIf turns an empty list into null, so the wait lasts until the adapter has items, not
        // just until an adapter exists.
        val items = await { (list.binding.rvViewMore.adapter as MultiViewTypeAdapter).items?.takeIf { it.isNotEmpty() } }
        val match = items.map { it as MovieVO }.first { it.type == 4 }

        list.onMovieClick(match)
        await { shownDialogWith(R.id.btnClose) }
        // Null here means the click started no activity: the dialog is all an unpaid account gets.
        assertNull(shadowOf(list).nextStartedActivity)

        backend.hook("paid", "0961234567")
        list.onMovieClick(match)
        // The new activity is built from the intent the paid click started, so it gets the same
        // extras the list passed.
        val controller = Robolectric.buildActivity(SportLiveMatchActivity::class.java, await { shadowOf(list).nextStartedActivity }).setup()
        val player = controller.get()
        val stream = (player.binding.playerView as PlayerView).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals(match.streamingUrl, stream)

        // Going to another app and coming back keeps the match's video.
        controller.pause().stop().restart().start().resume()
        // With ?. at each step, a null anywhere in the chain makes toString give the text "null",
        // so a lost media item fails as a mismatch rather than throwing.
        assertEquals(match.streamingUrl, (player.binding.playerView as PlayerView).player?.currentMediaItem?.localConfiguration?.uri.toString())
    }
}
