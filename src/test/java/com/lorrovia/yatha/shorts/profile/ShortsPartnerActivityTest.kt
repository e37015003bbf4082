package com.lorrovia.yatha.shorts.profile

import android.content.Intent
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.at
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortsPartnerActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aShortOfAPartnersGridPlaysItsEpisodes() {
        backend.signIn("0964567890")
        // The extras the partner's shorts grid (ShortsGridFragment.onShortClick) sends.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShortsPartnerActivity::class.java)
            .putExtra("episode_id", 3).putExtra("profile_id", 802)
        val player = Robolectric.buildActivity(ShortsPartnerActivity::class.java, intent).setup().get()
        val pages = await { player.getAdapter().items.takeIf { it.isNotEmpty() } }
        // The ten ids 80201 through 80210 must appear in exactly this order, so the list holds the
        // whole short even though the extra names episode 3.
        assertEquals((80201..80210).toList(), pages.map { it.shortsEpisodeId })
        // All ten pages must share one title; toSet collapses them to a single element.
        assertEquals(setOf("The Heir's Secret"), pages.map { it.title }.toSet())
    }

    @Test
    fun theCreatorsProfileShowsItsMoviesAndSeriesPageOnATapOfThatTab() {
        backend.signIn("0964567891")
        // 804 is a short of Northwind Pictures, which also has movies and series.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShortsPartnerActivity::class.java)
            .putExtra("episode_id", 1).putExtra("profile_id", 804)
        val player = Robolectric.buildActivity(ShortsPartnerActivity::class.java, intent).setup().get()
        // The holder is awaited because it exists only once the list lays out its first page.
        tap(await { player.getAdapter().holderAt(0) }.profileImage)
        val profile = Robolectric.buildActivity(ShortProfileActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        val pager = await { profile.viewPager.takeIf { it.isShown && it.adapter?.itemCount == 2 } }
        tap(profile.findViewById(com.lorrovia.yatha.R.id.tabMoviesSeries)!!)
        // A second of main-looper time lets the posted tab-switch work run before the fragment is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The movies and series page is the one the pager now shows, in its place.
        val page = profile.supportFragmentManager.fragments.filterIsInstance<app.home.PartnerDetailFragment>().single().requireView()
        // Equal top-left window points mean the fragment's view now sits where the pager is.
        assertEquals(at(pager, 0f, 0f), at(page, 0f, 0f))
    }
}
