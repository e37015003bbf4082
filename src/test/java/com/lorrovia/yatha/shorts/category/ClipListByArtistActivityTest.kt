package com.lorrovia.yatha.shorts.category

import android.view.View.MeasureSpec
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipListByArtistActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCategorysShortOpensTheCategoryPlayerOnIt() {
        backend.signIn("0963456780")
        // Nothing in the first commit starts the grid; it reads its category from these fields.
        ClipListByArtistActivity.categoryId = 301
        val grid = Robolectric.buildActivity(ClipListByArtistActivity::class.java).setup().get()
        val list = grid.binding.recyclerView
        assertEquals(2, await { list.adapter?.itemCount?.takeIf { it > 0 } })
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = await { shadowOf(grid).nextStartedActivity }
        val player = Robolectric.buildActivity(ShortsCategoryDetailsActivity::class.java, intent).setup().get()
        val pages = await { player.shortsAdapter.items.takeIf { it.isNotEmpty() } }
        assertEquals("The Heir's Secret", pages.first().title)
    }
}
