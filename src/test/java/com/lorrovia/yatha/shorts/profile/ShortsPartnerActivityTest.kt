package com.lorrovia.yatha.shorts.profile

import android.content.Intent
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
        assertEquals((80201..80210).toList(), pages.map { it.shortsEpisodeId })
        assertEquals(setOf("The Heir's Secret"), pages.map { it.title }.toSet())
    }
}
