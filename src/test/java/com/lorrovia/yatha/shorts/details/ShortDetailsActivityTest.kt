package com.lorrovia.yatha.shorts.details

import android.view.KeyEvent
import app.shorts.ShortsIntentFactory
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.at
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.finger
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    /** Starts the main screen, taps the first tile of its home tab's shorts row and builds the player it starts. */
    private fun playerFromTheHomeTab(): ShortDetailsActivity {
        goOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home tab's shorts row opens the short's player.
        val tile = await { home.binding.shortsSection.recyclerView.getChildAt(0) }
        shadowOf(main).clearNextStartedActivities()
        tap(tile)
        return Robolectric.buildActivity(ShortDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aGuestsLikeOpensTheLogInScreen() {
        val player = playerFromTheHomeTab()
        tap(await { player.getCurrentPageHolder() }.likeButton)
        // The header-enrichment log-in answers a guest as a normal-flow user: the log-in screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, await { shadowOf(player).nextStartedActivity }).setup().get()
        assertTrue(login.binding.continueButton.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun backFromAShortsFullViewBringsBackItsControlsAndKeepsThePlayer() {
        val player = playerFromTheHomeTab()
        val page = await { player.getCurrentPageHolder()?.takeIf { it.itemView.isShown && it.itemView.height > 0 } }
        // A finger held on the page for 0.8 s shows the short alone.
        val point = at(page.itemView, 0.5f, 0.5f)
        finger(player, *Array(80) { point })
        assertFalse(player.binding.btnBack.isShown)
        // The system back key.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            player.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        assertFalse(player.isFinishing)
        assertTrue(player.binding.btnBack.isShown)
    }
}
