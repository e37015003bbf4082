/*
 * End-to-end Robolectric test of continue watching. A signed-in user plays a movie from its detail
 * screen, seeks to one second and leaves. The list screen must then show that movie, resume it at
 * or after the saved position, and delete it after a confirmation dialog. The test waits on
 * WorkManager because the saved position goes through LastWatchWorker.
 */
package com.lorrovia.yatha.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lorrovia.yatha.R
import com.lorrovia.yatha.workmanager.LastWatchWorker
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import navigation.DetailIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContinueToWatchListActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMovieLeftMidwayIsListedResumedAndDeleted() {
        backend.signIn("0961234569")
        val intent = DetailIntents.movieDetailIntent(RuntimeEnvironment.getApplication(), 1001)
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup()
        await { detail.get().binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }
        detail.get().binding.btnWatch.performClick()
        await { detail.get().player?.currentMediaItem }
        // Seeking to 1000 ms gives a nonzero position, so the later checks can require a saved
        // timestamp of at least 1000.
        detail.get().player!!.seekTo(1_000)
        detail.pause().stop()
        // The position goes up through LastWatchWorker, on WorkManager's own threads.
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // Waits until at least one LastWatchWorker item exists and all of them have SUCCEEDED.
        // Without the isNotEmpty check, an empty list would pass the all-check at once.
        await { workManager.getWorkInfosByTag(LastWatchWorker::class.java.name).get().takeIf { it.isNotEmpty() && it.all { work -> work.state == WorkInfo.State.SUCCEEDED } } }

        val list = Robolectric.buildActivity(ContinueToWatchListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvList)!!
        await { rv.adapter!!.itemCount.takeIf { it == 1 } }
        // Measuring and laying the list out by hand at 1000×1000 gives it a child for position 0,
        // so findViewHolderForAdapterPosition has a row to return.
        rv.measure(1000, 1000)
        rv.layout(0, 0, 1000, 1000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.ivPlay)!!.performClick()
        val resume = Robolectric.buildActivity(ContinueWatchingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val player = (resume.findViewById<PlayerView>(R.id.player_view)!!).player!!
        val resumed = ContinueWatchingActivity.lastWatchContent!!
        assertEquals("The Quiet Harbor", resumed.name)
        assertTrue(resumed.lastWatchTimeStamps!! >= 1_000)
        // The resumed player starts at the saved position (and may have played on a little since).
        assertTrue(player.currentPosition >= resumed.lastWatchTimeStamps!!)

        row.findViewById<View>(R.id.btnDelete)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Idling the looper first commits the dialog the delete button shows, so the lookup by the
        // last-watch-delete tag finds it.
        val confirm = list.supportFragmentManager.findFragmentByTag("last-watch-delete") as DialogFragment
        confirm.requireView().findViewById<View>(R.id.btnYes)!!.performClick()
        // After confirming, the row count is polled until it reaches 0.
        await { rv.adapter!!.itemCount.takeIf { it == 0 } }
    }
}
