package com.lorrovia.yatha.shorts

import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortsActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLikedAndSavedShortIsListedInTheWatchList() {
        backend.signIn("0962345678")
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        val first = await { feed.itemAt(0) }
        feed.onLikeClick(0)
        assertEquals(first.likeCount + 1, await { feed.itemAt(0)!!.takeIf { it.isLiked } }.likeCount)
        feed.onSaveClick(0)
        await { feed.itemAt(0)!!.takeIf { it.isAlreadySave } }

        val lists = Robolectric.buildActivity(MyWatchListsActivity::class.java).setup().get()
        lists.binding.tabShorts.performClick()
        val rows = await { (lists.binding.rvList.adapter as? app.adapter.ShortsWatchListHolderFactory)?.items?.takeIf { it.isNotEmpty() } }
        val saved = rows.single() as com.lorrovia.yatha.model.ShortItem
        assertEquals(801, saved.shortsId)
        assertEquals(true, saved.isAlreadyReaction)
    }
}
