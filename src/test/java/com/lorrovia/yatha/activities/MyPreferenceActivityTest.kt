package com.lorrovia.yatha.activities

import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPreferenceActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPickedPreferenceIsSavedAndReadBack() {
        backend.signIn("0945678901")
        val screen = Robolectric.buildActivity(MyPreferenceActivity::class.java).setup().get()
        val offered = await { screen.preferenceList?.takeIf { it.isNotEmpty() } }
        assertTrue(offered.none { it.isCheck })
        await { screen.binding.rvPreference.getChildAt(1) }.performClick()
        screen.binding.btnConfirm.performClick()
        await { screen.isFinishing.takeIf { it } }

        val again = Robolectric.buildActivity(MyPreferenceActivity::class.java).setup().get()
        val read = await { again.preferenceList?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(offered[1].id), read.filter { it.isCheck }.map { it.id })
    }
}
