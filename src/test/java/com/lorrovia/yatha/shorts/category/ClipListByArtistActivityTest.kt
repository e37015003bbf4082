package com.lorrovia.yatha.shorts.category

import android.os.Looper
import android.view.View.MeasureSpec
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClipListByArtistActivityTest {
    @get:Rule
    val backend = BackendRule()

    /** Signs [phone] in, taps the first short of category 301's grid and builds the category player it starts. */
    private fun categoryPlayer(phone: String): ShortsCategoryDetailsActivity {
        backend.signIn(phone)
        // Nothing in the first commit starts the grid; it reads its category from these fields.
        ClipListByArtistActivity.categoryId = 301
        val grid = Robolectric.buildActivity(ClipListByArtistActivity::class.java).setup().get()
        val list = grid.binding.recyclerView
        assertEquals(2, await { list.adapter?.itemCount?.takeIf { it > 0 } })
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = await { shadowOf(grid).nextStartedActivity }
        return Robolectric.buildActivity(ShortsCategoryDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCategorysShortOpensTheCategoryPlayerOnIt() {
        val player = categoryPlayer("0963456780")
        val pages = await { player.shortsAdapter.items.takeIf { it.isNotEmpty() } }
        assertEquals("The Heir's Secret", pages.first().title)
    }

    @Test
    fun theCategoryPlayersRewindButtonTakesThePlayingShortBack() {
        val player = categoryPlayer("0963456782")
        val page = await { player.getCurrentViewHolder() }
        val bar = page.seekBarAboveTitle
        fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Half a second into the clip, a tap on the page pauses it and shows the controls.
        await { bar.takeIf { idleFor(100); it.progress >= 500 } }
        tap(page.itemView)
        idleFor(600)
        val paused = bar.progress
        // Rewound, it plays on; paused again, its seek bar shows where it is.
        tap(page.rewind10Button)
        idleFor(100)
        tap(page.playPauseButton)
        idleFor(600)
        assertTrue("$paused ms, then ${bar.progress} ms", bar.progress < paused)
    }
}
