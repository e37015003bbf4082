package com.lorrovia.yatha.activities

import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import android.os.Looper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchByCategoryActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theTypeAndGenreChipsNarrowTheResults() {
        backend.signIn("0964567890")
        // A genre tap of another test (the series list) leaves its preselection in these
        // process-wide fields; this screen is opened here as the menu opens it, with none.
        SearchByCategoryActivity.selectedCategoryId = -1
        SearchByCategoryActivity.pendingCategoryId = null
        val screen = Robolectric.buildActivity(SearchByCategoryActivity::class.java).setup().get()
        // "All" is checked first and asks for every content type.
        await { screen.movies.takeIf { it.size == 10 } }
        await { screen.getBinding().chipGroup.childCount.takeIf { it == 7 } }
        // The laid-out list may have asked for further pages of "All", several at once (the paging
        // listener is registered more than once); their empty replies come in before a chip is picked.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

        screen.getBinding().chipMainGroup.check(1)
        await { screen.movies.takeIf { it.size == 5 } }

        screen.getBinding().chipGroup.check(201)
        val action = await { screen.movies.takeIf { it.size == 3 } }
        assertEquals(setOf(1003, 1004, 1005), action.map { it.movieId }.toSet())
    }
}
