/*
 * Robolectric test of the language screen: it checks the two radio buttons' labels, clicks the
 * second one, and expects its language code in a private SharedPreferences file and the selected
 * index to become 1.
 */
package com.lorrovia.yatha.activities

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLanguageChangeActivityTest {
    @Test
    fun choosingTheSecondLanguageStoresItsCode() {
        val activity = Robolectric.buildActivity(AppLanguageChangeActivity::class.java).setup().get()
        assertEquals(listOf("English", "Myanmar"), listOf(activity.getBinding().rbGender, activity.getBinding().secondRadioButton).map { it.text.toString() })
        activity.getBinding().secondRadioButton.performClick()
        // The file name and key must match the ones the activity writes.
        val prefs = activity.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)
        assertEquals("my", prefs.getString("language_key", null))
        assertEquals(1, activity.selectedIndex)
    }
}
