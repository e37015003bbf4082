package com.lorrovia.yatha.shorts.details

import app.shorts.ShortsIntentFactory
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortDetailsActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aShortOpenedFromABannerPlaysItsEpisodes() {
        backend.signIn("0963456781")
        val intent = ShortsIntentFactory.createShortDetailsIntent(RuntimeEnvironment.getApplication(), "803", null)
        val player = Robolectric.buildActivity(ShortDetailsActivity::class.java, intent).setup().get()
        val pages = await { player.pagerAdapter.items.takeIf { it.isNotEmpty() } }
        // The short's own episodes come first, in order; the feed goes on after them.
        assertEquals(listOf("short-80301.mp4", "short-80302.mp4"), pages.take(2).map { it.videoUrl.substringAfterLast('/') })
    }
}
