package com.lorrovia.yatha.activities

import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyProfileActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun anEditedNameIsSavedAndComesBackFromTheServer() {
        backend.signIn("0967890123")
        val screen = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        await { screen.binding.etPhone.text.toString().ifEmpty { null } }
        screen.binding.etName.setText("Aung Aung")
        screen.binding.btnSave.performClick()
        await { screen.isFinishing.takeIf { it } }

        val again = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        assertEquals("Aung Aung", await { again.binding.etName.text.toString().takeIf { it == "Aung Aung" } })
    }
}
