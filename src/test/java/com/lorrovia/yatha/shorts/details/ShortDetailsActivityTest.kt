package com.lorrovia.yatha.shorts.details

import app.shorts.ShortsIntentFactory
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aGuestsLikeOpensTheLogInScreen() {
        goOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home tab's shorts row opens the short's player.
        val tile = await { home.binding.shortsSection.recyclerView.getChildAt(0) }
        shadowOf(main).clearNextStartedActivities()
        tap(tile)
        val player = Robolectric.buildActivity(ShortDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(await { player.getCurrentPageHolder() }.likeButton)
        // The header-enrichment log-in answers a guest as a normal-flow user: the log-in screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, await { shadowOf(player).nextStartedActivity }).setup().get()
        assertTrue(login.binding.continueButton.isShown)
    }
}
