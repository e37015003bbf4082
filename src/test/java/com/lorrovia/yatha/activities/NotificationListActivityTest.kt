/*
 * Tests the notification inbox. After sign-in the list loads the user's notifications, and a
 * category chip narrows the list. Tapping a row shows a bottom sheet with the notification's text,
 * and the sheet's action button starts the title's detail. Each test signs in before it builds
 * NotificationListActivity.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.model.NotificationVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.texts
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrovia.yatha.R
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationListActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theInboxListsEveryNotificationAndACategoryNarrowsIt() {
        backend.signIn("0969012345")
        val screen = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        // Waits for all seven notifications before filtering, so the count of two below is a
        // narrowing of the full list.
        await { screen.notificationAdapter.items.takeIf { it.size == 7 } }

        // The chips are as wide as their names, so the third one is laid out beside the others.
        val chips = screen.findViewById<RecyclerView>(R.id.rvNotiCategory)!!
        // The chip is found by its label among the laid-out children, not by its position.
        val chip = await { (0 until chips.childCount).map { chips.getChildAt(it) }.firstOrNull { "New Releases" in texts(it) } }
        // The click only counts if a user could make it: the chip is on screen and enabled.
        assertTrue(chip.isShown && chip.isEnabled)
        chip.performClick()
        // Waits until the adapter's list has shrunk to the category's two items.
        val releases = await { screen.notificationAdapter.items.takeIf { it.size == 2 } }
        // The ids are compared as a set, so their order in the list doesn't matter.
        assertEquals(setOf(901, 903), releases.map { (it as NotificationVO).id }.toSet())
    }

    @Test
    fun aTappedNotificationShowsItsDetailWhichOpensItsTitle() {
        backend.signIn("0969012346")
        val screen = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotification)!!
        assertTrue("River Town Stories S2" in firstRowTexts(list))
        list.getChildAt(0).performClick()
        // Of all the dialogs shown so far, takes the last one that is still showing and is a
        // BottomSheetDialog.
        val sheet = await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is BottomSheetDialog } }
        // Texts are read only inside the sheet's design_bottom_sheet container, which Material's
        // BottomSheetDialog wraps around its content, so other texts on the screen are left out.
        val shown = texts(sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
        // On failure, the message lists the texts that were found.
        assertTrue(shown.toString(), shown.containsAll(listOf("River Town Stories S2", "Season 2 episode 2 is out.")))
        val action = sheet.findViewById<View>(R.id.btnNotiAction)!!
        assertTrue(action.isShown && action.isEnabled)
        action.performClick()
        // The started intent is read from the application's shadow, not from the list screen's.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, opened.component!!.className)
    }
}
