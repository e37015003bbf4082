/*
 * Robolectric test of the tour. It waits until the backend has supplied more than one tour page,
 * then presses Next once per page. The pager must advance each time, and the last press must
 * finish the tour and start MainActivity.
 */
package com.lorrovia.yatha.activities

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
class AppTourActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun nextWalksThroughTheToursAndTheLastOneOpensTheMainScreen() {
        val tour = Robolectric.buildActivity(AppTourActivity::class.java).setup().get()
        val pages = await { tour.tours.size.takeIf { it > 1 } }
        val pager = tour.binding.viewPager
        assertEquals(pages, pager.adapter!!.count)
        // Next acts on the pager's current page, whichever page's button is pressed.
        repeat(pages) {
            assertEquals(it, pager.currentItem)
            pager.findViewById<android.view.View>(R.id.btnNext)!!.performClick()
            // Idling the main looper after each click lets the page change land before the next
            // round checks currentItem.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertTrue(tour.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(tour).nextStartedActivity.component!!.className)
    }
}
