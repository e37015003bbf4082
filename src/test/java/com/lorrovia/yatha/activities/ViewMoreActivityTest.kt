/*
 * Checks how ViewMoreActivity lists items and loads further pages. Each test builds the activity
 * from an intent made by MediaIntentHelper.createViewMoreIntent and reads the MultiViewTypeAdapter
 * of rvViewMore. One test opens a playlist's list and checks its ids, in order, and its title. The
 * other opens a category's list, shrinks the list so it can scroll, scrolls to the end, and checks
 * that the next page is requested and that an empty answer ends paging without changing the item
 * count.
 */
package com.lorrovia.yatha.activities

import app.adapter.MultiViewTypeAdapter
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewMoreActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPlaylistsViewAllListsItsTitles() {
        backend.signIn("0967890123")
        // As the home tab's playlist "view all" opens it.
        val intent = MediaIntentHelper.createViewMoreIntent(RuntimeEnvironment.getApplication(), 1, 1, -1, -1, null)
        val screen = Robolectric.buildActivity(ViewMoreActivity::class.java, intent).setup().get()
        val items = await { (screen.binding.rvViewMore.adapter as MultiViewTypeAdapter).items?.takeIf { it.isNotEmpty() } }
        // Order matters: the ids must arrive as the server lists them, not sorted, since 2001 sits
        // between 1002 and 1004.
        assertEquals(listOf(1001, 1002, 2001, 1004), items.map { (it as MovieVO).id })
        assertEquals("Weekend Picks", screen.binding.tvTitle.text.toString())
    }

    @Test
    fun scrollingToTheEndAsksForTheNextPageAndAnEmptyOneEndsThePaging() {
        // A category's "view all": the stand-in's ten titles fill its first page (the list is
        // laid out short enough to scroll).
        val intent = MediaIntentHelper.createViewMoreIntent(RuntimeEnvironment.getApplication(), 8, -1, -1, -1, null)
        val screen = Robolectric.buildActivity(ViewMoreActivity::class.java, intent).setup().get()
        val list = screen.binding.rvViewMore
        // Waits for the first page's ten items before any scrolling.
        await { list.adapter!!.itemCount.takeIf { it == 10 } }
        // Two rows high, so its four rows of three scroll.
        val height = 2 * await { list.getChildAt(0)?.takeIf { it.height > 0 } }.height
        // Measuring and laying out the list at 480 pixels wide and that height leaves its content
        // taller than the list itself, so a scroll can reach the end.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, height)
        // A scroll far longer than the content lands at its end; page is read at once afterwards
        // and must already be 2.
        list.scrollBy(0, 10_000)
        assertEquals(2, screen.page)
        // The second page comes back empty, and waiting here lasts until hasMoreData turns false.
        await { screen.takeIf { !it.hasMoreData } }
        // The count is still ten, because the empty page added nothing.
        assertEquals(10, list.adapter!!.itemCount)
    }
}
