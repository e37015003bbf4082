package com.lorrovia.yatha.activities

import com.lorrovia.yatha.model.NotificationVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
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
        await { screen.notificationAdapter.items.takeIf { it.size == 3 } }

        screen.selectCategory(3)
        val releases = await { screen.notificationAdapter.items.takeIf { it.size == 2 } }
        assertEquals(setOf(901, 903), releases.map { (it as NotificationVO).id }.toSet())
    }
}
