package com.lorrovia.yatha.activities

import app.ui2.IntentFactory
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SportDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSportHighlightShowsItsDetailAndSharesItsLink() {
        backend.signIn("0960123456")
        val item = Gson().fromJson("{\"id\":3001}", MovieVO::class.java)
        val intent = IntentFactory.sportDetailIntent(RuntimeEnvironment.getApplication(), item)
        val screen = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Weekend Highlights: City Derby", screen.binding.tvTitle.text.toString())

        // Its share button hands the item's link to the chooser.
        screen.binding.toolbarLayout.thirdView.performClick()
        val chooser = await { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
    }
}
