/*
 * Robolectric test of live TV. The signed-in list shows three channels, and the first opens its
 * detail screen, which must load four programme entries and play the channel-501 stream. Pausing
 * must end the viewing session, which shows as a successful value in ProfileViewModel2's
 * planStateView. A stop-restart cycle must then play the same stream again.
 */
package com.lorrovia.yatha.activities

import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveTVListActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aChannelOfTheListPlaysWithItsProgrammeGuideAndItsViewingIsSavedOnLeaving() {
        backend.signIn("0960123456")
        val list = Robolectric.buildActivity(LiveTVListActivity::class.java).setup().get()
        val channels = list.findViewById<RecyclerView>(R.id.rvLiveTv)!!
        await { channels.adapter!!.itemCount.takeIf { it == 3 } }
        channels.measure(1000, 1000)
        channels.layout(0, 0, 1000, 1000)
        // The manual measure and layout give the list laid-out rows, so position 0 has a view to
        // click.
        channels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val controller = Robolectric.buildActivity(LiveChannelDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val detail = controller.get()
        await { detail.programAdapter.items.size.takeIf { it == 4 } }
        // The stream URI is awaited because the player gets its media item only after the channel
        // data arrives.
        val stream = await { detail.binding.playerView.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        assertTrue(stream, stream.endsWith("/media/video/channel-501.mp4"))
        assertEquals("Showing 4 Upcoming Live Programs of 4", detail.binding.tvShowProgram.text.toString())

        // Leaving the screen ends the viewing session the stand-in opened for it.
        val watch = androidx.lifecycle.ViewModelProvider(detail)[app.viewmodel.ProfileViewModel2::class.java]
        controller.pause()
        // ViewModelProvider on the same activity returns the instance the screen itself holds, so
        // its planStateView shows the result of the request sent on pause.
        assertTrue(await { watch.planStateView.value }.isResponseSuccess())

        // Coming back after the screen was covered plays the channel again.
        controller.stop().restart().start().resume()
        // Read right after resume, without waiting, so the stream must already be set when resume
        // returns.
        val again = detail.binding.playerView.player?.currentMediaItem?.localConfiguration?.uri?.toString()
        assertTrue("$again", again.orEmpty().endsWith("/media/video/channel-501.mp4"))
    }
}
