package com.lorrovia.yatha.shorts.search

import android.content.Intent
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
class ShortSearchedActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aShortsSearchResultPlaysTheMatchingEpisodes() {
        backend.signIn("0963456789")
        val intent = Intent(RuntimeEnvironment.getApplication(), ShortSearchedActivity::class.java)
            .putExtra("searchKey", "801").putExtra("searchString", "Office")
        val player = Robolectric.buildActivity(ShortSearchedActivity::class.java, intent).setup().get()
        val pages = await { player.pagerAdapter.items.takeIf { it.isNotEmpty() } }
        // The distinct titles must be only Office Pranks, and the count must be exactly three
        // pages.
        assertEquals(listOf("Office Pranks"), pages.map { it.title }.distinct())
        assertEquals(3, pages.size)
    }
}
