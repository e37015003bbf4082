package com.lorrovia.yatha.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PartnersTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePartnerListFiltersByNameAndOpensAPartnersPage() {
        backend.signIn("0963456789")
        val list = Robolectric.buildActivity(PartnerListActivity::class.java).setup().get()
        await { list.getAdapter().items?.takeIf { it.size == 5 } }

        list.getBinding().etxtSearch.setText(" WIND ")
        val found = list.getAdapter().items!!.single() as PartnerVO
        assertEquals("Northwind Pictures", found.name)

        list.onPartnerClicked(found)
        assertEquals(5, list.getAdapter().items!!.size)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PartnerDetailActivity::class.java.name, opened.component!!.className)

        val page = Robolectric.buildActivity(PartnerDetailActivity::class.java, opened).setup().get()
        val latest = page.binding.latestMovieSection
        await { (latest.list as RecyclerView).adapter?.itemCount?.takeIf { it > 0 } }
        // Northwind's movies, newest first: 1001, 1002 and 1005 are its films.
        assertEquals(3, (latest.list as RecyclerView).adapter!!.itemCount)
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
        list.onPartnerClicked(partners.map { it as PartnerVO }.single { it.type == 2 })
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(PartnerDetailWebViewActivity::class.java, opened).setup().get()
        val web = page.findViewById<android.webkit.WebView>(com.lorrovia.yatha.R.id.wvPartner)
        assertEquals("https://radio.partner.example/", shadowOf(web).lastLoadedUrl)
    }
}
