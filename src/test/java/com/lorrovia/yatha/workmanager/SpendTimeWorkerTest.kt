/*
 * Robolectric tests that run MainActivity against the BackendRule server and count the finished
 * WorkManager jobs tagged "spend_time". Starting the screen and each UI-hidden memory trim each
 * add one job, and each step waits for that count before reading the "spend_time_id" preference.
 * One test checks that a resumed screen gets a new id and the next hide keeps that id. The other
 * checks that the backend records a signed-in account's id first as open, then as closed.
 */
package com.lorrovia.yatha.workmanager

import android.content.ComponentCallbacks2
import android.content.Context
import androidx.work.WorkManager
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.goOnline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpendTimeWorkerTest {
    @get:Rule
    val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)

    /** Waits until all [count] spend-time reports queued so far have run. */
    private fun reports(count: Int) = await {
        // The size must equal count exactly and every job must be finished, or takeIf gives null
        // and the await goes on; for example, three jobs with one still running give null for both
        // count 3 and count 2.
        WorkManager.getInstance(app).getWorkInfosByTag("spend_time").get()
            .takeIf { works -> works.size == count && works.all { it.state.isFinished } }
    }

    @Test
    fun aForegroundSpellIsOpenedAndThenClosedUnderTheSameId() {
        goOnline()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home tab's data brings the guest id that every report needs.
        await { prefs.getString("guest_user_id", "")!!.takeIf { it.isNotEmpty() } }
        reports(1)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reports(2)
        val closed = prefs.getLong("spend_time_id", -1)

        screen.pause().resume()
        reports(3)
        val opened = prefs.getLong("spend_time_id", -1)
        // After pause and resume a fresh period is opened, so its id must be positive and differ
        // from the one just closed.
        assertTrue(opened > 0 && opened != closed)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reports(4)
        assertEquals(opened, prefs.getLong("spend_time_id", -1))
    }

    @Test
    fun aSignedInViewersSpellIsReportedAndClosed() {
        goOnline()
        backend.signIn("0966000001")
        // Reads the backend's record for this id from the account hook: false while the period is
        // open, true once it is closed, null if none exists.
        fun recorded(id: Long) = backend.hook("account", "0966000001")["spendTimes"].asJsonObject[id.toString()]?.asBoolean
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home reply gives a signed-in viewer the device's guest id too.
        await { prefs.getString("guest_user_id", "")!!.takeIf { it.isNotEmpty() } }
        reports(1)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reports(2)
        screen.pause().resume()
        reports(3)
        val opened = prefs.getLong("spend_time_id", -1)
        assertEquals(false, recorded(opened))
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reports(4)
        assertEquals(true, recorded(opened))
    }
}
