/*
 * Tests the partner screens. The partner list filters by name and opens a partner's page, and a
 * partner of type 2 opens a web view instead. The partner search groups partners by category and
 * shows an empty view when nothing matches. The last test reaches the list from a push
 * notification, through the tap trampoline and MainActivity. It then scrolls the partner's page
 * until a genre tile is inside the window and taps it with a finger. Only the first test signs a
 * user in.
 */
package com.lorrovia.yatha.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.fingerTap
import com.lorrovia.yatha.testing.scrollIntoView
import com.lorrovia.yatha.testing.texts
import org.junit.Assert.assertEquals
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
class PartnersTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePartnerListFiltersByNameAndOpensAPartnersPage() {
        backend.signIn("0963456789")
        val list = Robolectric.buildActivity(PartnerListActivity::class.java).setup().get()
        // All five partners must be loaded before filtering, since the counts below are compared
        // against them.
        await { list.getAdapter().items?.takeIf { it.size == 5 } }

        // The query has spaces around it and is in capitals, yet it must match exactly one
        // partner. The filter therefore trims the query and ignores case.
        list.getBinding().etxtSearch.setText(" WIND ")
        // Read with no wait, so the filter has already run by the time setText returns.
        val found = list.getAdapter().items!!.single() as PartnerVO
        assertEquals("Northwind Pictures", found.name)

        // onPartnerClicked is called directly, not through a row tap.
        list.onPartnerClicked(found)
        // After the click, the list holds all five partners again.
        assertEquals(5, list.getAdapter().items!!.size)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PartnerDetailActivity::class.java.name, opened.component!!.className)

        val page = Robolectric.buildActivity(PartnerDetailActivity::class.java, opened).setup().get()
        val latest = page.binding.latestMovieSection
        // Waits until the page's latest-movies section has items.
        await { (latest.list as RecyclerView).adapter?.itemCount?.takeIf { it > 0 } }
        // Northwind's movies, newest first: 1001, 1002 and 1005 are its films.
        assertEquals(3, (latest.list as RecyclerView).adapter!!.itemCount)
        // The section's heading is not empty.
        assertEquals(true, (latest.title as TextView).text.isNotEmpty())
    }

    @Test
    fun thePartnerSearchListsEachCategorysPartnersFiltersThemByNameAndShowsWhenNoneMatch() {
        val search = Robolectric.buildActivity(com.lorrovia.yatha.shorts.partner.PartnerSearchActivity::class.java).setup().get()
        val adapter = search.getBinding().rvPartner.adapter as app.adapter.ItemAdapter
        await { adapter.items.takeIf { it.isNotEmpty() } }
        search.getBinding().etSearch.setText("wind")
        val names = adapter.items.flatMap { (it as com.lorrovia.yatha.model.PartnerSearchCategoryVO).partnerList.map { p -> p.name } }
        assertEquals(listOf("Northwind Pictures"), names)

        // A name that matches no partner shows the empty view.
        search.getBinding().etSearch.setText("zzz")
        assertEquals(android.view.View.VISIBLE, search.getBinding().tvEmpty.visibility)
    }

    @Test
    fun aWebPartnerOpensItsPageInTheWebView() {
        val list = Robolectric.buildActivity(PartnerListActivity::class.java).setup().get()
        val partners = await { list.getAdapter().items?.takeIf { it.size == 5 } }
        // Exactly one partner has type 2; single() throws if none or several do.
        list.onPartnerClicked(partners.map { it as PartnerVO }.single { it.type == 2 })
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(PartnerDetailWebViewActivity::class.java, opened).setup().get()
        val web = page.findViewById<android.webkit.WebView>(com.lorrovia.yatha.R.id.wvPartner)
        // The web view's last loaded URL is compared with the partner's page address.
        assertEquals("https://radio.partner.example/", shadowOf(web).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aPartnersPushOpensTheListWhosePartnersPageScrollsDownToAGenreTileThatOpensItsTitles() {
        // The partner list opens from a "partners" push (type 16), through the main screen; the home
        // tab's partner row opens the partner search instead.
        val service = Robolectric.buildService(com.lorrovia.yatha.services.MyNotificationService::class.java).create().get()
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm").setData(mapOf(
            "title" to "Our partners", "body" to "See every partner.", "notificationType" to "16", "id" to "910")).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        // Takes the one notification posted and the intent saved in its content PendingIntent.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val trampoline = Robolectric.buildActivity(NotificationTapActivity::class.java, tap).setup().get()
        // MainActivity is built from the intent that the trampoline started.
        val main = Robolectric.buildActivity(MainActivity::class.java, await { shadowOf(trampoline).nextStartedActivity }).setup().get()
        // Takes started intents off MainActivity one by one, skipping others, until one names
        // PartnerListActivity. The sequence ends at the first null, and first() throws if no such
        // intent is found.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == PartnerListActivity::class.java.name }
        val list = Robolectric.buildActivity(PartnerListActivity::class.java, opened).setup().get()
        val grid = list.getBinding().recyclerView
        // Taps the grid's laid-out row that shows Northwind with a finger, not with performClick.
        fingerTap(list, await { (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { "Northwind Pictures" in texts(it) } })
        val page = Robolectric.buildActivity(PartnerDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // Northwind's genres sit at the foot of its page, below the window until the column is scrolled.
        val genres = page.binding.categoryViewPager
        // The tile is the first child of the ViewPager's first page, which is a RecyclerView. It
        // is used once its height is above zero, so it has been laid out.
        val tile = await { (genres.getChildAt(0) as? RecyclerView)?.getChildAt(0)?.takeIf { it.height > 0 } }
        val window = page.window.decorView
        // The y of the tile's top edge, in window coordinates.
        fun top() = IntArray(2).also { tile.getLocationInWindow(it) }[1]
        assertEquals(listOf("Drama"), texts(tile))
        // Before scrolling, the tile's top is at or below the window's bottom edge.
        assertTrue("the genre tile is already in the window at ${top()}", top() >= window.height)
        scrollIntoView(page, page.binding.contentLayout, tile)
        // After scrolling, the tile lies wholly inside the window.
        assertTrue("the genre tile is not in the window at ${top()}", top() >= 0 && top() + tile.height <= window.height)

        // The tile opens a title list headed with the partner's name.
        fingerTap(page, tile)
        // The title list is built from the intent that the page recorded after the finger tap.
        val titles = Robolectric.buildActivity(MovieListByArtistActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("Northwind Pictures", titles.binding.tvTitle.text.toString())
        assertTrue(com.lorrovia.yatha.testing.firstRowTexts(titles.binding.rvMovieList).isNotEmpty())
    }
}
