/*
 * Tests the search screen from the query field through to what each result row opens. Queries go
 * in either through the keyboard's search action or by typing and letting the debounce run out.
 * The recent-searches list is opened for a result from the "History" keyword, and its result is
 * fed back into the search screen by hand. Other tests check partner, artist, shorts and
 * live-match results, and the refusal before an unpaid live match plays. Waits on the view model's
 * states make sure that a reply to an earlier query cannot arrive after a later step.
 */
package com.lorrovia.yatha.activities

import android.os.Looper
import android.view.View
import app.api.call.SessionsSuspendLambda
import java.time.Duration
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.fingerTap
import com.lorrovia.yatha.testing.openSearch
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Sets the text and then fires the field's search action, as the keyboard's search key would.
     */
    private fun SearchActivity.type(query: String) {
        binding.etSearch.setText(query)
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The row of [list] showing [text], once the list has laid it out. */
    private fun row(list: RecyclerView, text: String): View = await {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    @Test
    fun aQueryListsItsTitlesWhoseRowOpensTheDetailWhileABlankOneSendsNothing() {
        backend.signIn("0989012345")
        val search = openSearch()
        // A query of spaces only must keep the keywords shown and the results hidden.
        search.type("  ")
        assertEquals(View.VISIBLE, search.binding.lyKeyword.visibility)
        assertEquals(View.GONE, search.binding.lySearchResult.visibility)

        search.type("courier")
        val movies = search.binding.sectionMovies.list as RecyclerView
        assertTrue("Midnight Courier" in firstRowTexts(movies))
        // The first movie row opens that title's detail.
        tap(movies.getChildAt(0))
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        // Waits until the detail's title has loaded.
        await { detail.binding.tvTitle.text.toString().takeIf { it == "Midnight Courier" } }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aFingerOnAResultRowOpensThatTitle() {
        val search = openSearch()
        search.type("harbor")
        fingerTap(search, row(search.binding.sectionMovies.list as RecyclerView, "The Quiet Harbor"))
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        await { detail.binding.tvTitle.text.toString().takeIf { it == "The Quiet Harbor" } }
    }

    // Search as you type, the field focused with the keyboard up.

    @Test
    fun typingAQuerySearchesWithoutTheSearchKeyAndErasingItBringsBackTheKeywords() {
        val search = openSearch()
        val field = search.binding.etSearch
        // The field takes focus on its own when the screen opens, with the soft keyboard up.
        await { field.takeIf { it.isFocused } }
        val keyboard = search.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        assertTrue(shadowOf(keyboard).isSoftInputVisible)
        // The clear button stays hidden while the field is empty.
        assertFalse(search.binding.btnClear.isShown)

        "courier".forEach { field.append(it.toString()) }
        assertTrue(search.binding.btnClear.isShown)
        // The search goes out once typing has paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SessionsSuspendLambda.SEARCH_DEBOUNCE_MS))
        assertTrue("Midnight Courier" in firstRowTexts(search.binding.sectionMovies.list as RecyclerView))

        // Deletes from the end, one character at a time, until the field is empty.
        while (field.length() > 0) field.text!!.delete(field.length() - 1, field.length())
        assertFalse(search.binding.btnClear.isShown)
        await { search.binding.lyKeyword.takeIf { it.isShown } }
        assertFalse(search.binding.lySearchResult.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aFingerOnTheFieldFocusesItAndSearchesNothing() {
        val search = openSearch()
        // The keywords are laid out; the first one had lain under the field.
        firstRowTexts(search.binding.rvKeyWord)
        fingerTap(search, search.binding.etSearch)
        assertTrue(search.binding.etSearch.isFocused)
        // Focusing the field leaves it empty.
        assertEquals("", search.binding.etSearch.text.toString())
        assertFalse(search.binding.lySearchResult.isShown)
    }

    @Test
    fun aQueryMatchingNothingShowsTheEmptyView() {
        val search = openSearch()
        search.type("zzzz")
        await { search.binding.lblShowResult.takeIf { it.isShown } }
        // An unmatched query shows this text in lblShowResult and hides the results.
        assertEquals("No data found.", search.binding.lblShowResult.text.toString())
        assertEquals(View.GONE, search.binding.lySearchResult.visibility)
    }

    @Test
    fun theRecentListOpensFromTheSearchScreenItsEntriesAreDeletedAndATappedKeywordSearches() {
        backend.signIn("0989012346")
        val search = openSearch()
        for (query in listOf("courier", "kites")) {
            // States are kept by reference, so the waits below only pass on a new Success, not on
            // one left over from before.
            val saved = search.searchViewModel.suggestState.value
            val found = search.searchViewModel.resultState.value
            search.type(query)
            // Both replies are in, so neither lands after the clear below and hides the keywords.
            await { search.searchViewModel.suggestState.value.takeIf { it !== saved && it is NetworkResult.Success<*> } }
            await { search.searchViewModel.resultState.value.takeIf { it !== found && it is NetworkResult.Success<*> } }
        }
        // Clearing brings back the keywords.
        tap(search.binding.btnClear)
        val keywords = search.binding.rvKeyWord
        // Waits until "kites" is listed among the keywords, which means it was saved.
        row(keywords, "kites")
        // The "History" keyword opens RecentListActivity for a result, and that request is read
        // back from the shadow.
        tap(row(keywords, "History"))
        val opened = shadowOf(search).nextStartedActivityForResult

        val recent = Robolectric.buildActivity(RecentListActivity::class.java, opened.intent).setup().get()
        // Deletes the "kites" entry with its row's delete button.
        tap(row(recent.binding.recyclerView, "kites").findViewById(R.id.btnDelete)!!)
        // One entry is left, "courier".
        await { recent.adapter.items.takeIf { it.size == 1 } }
        // The header's second view opens a dialog, which its close button dismisses; the recent
        // screen then finishes.
        tap(recent.binding.include.secondView)
        tap(shownDialogWith(R.id.btnClose)!!.findViewById(R.id.btnClose)!!)
        await { recent.takeIf { it.isFinishing } }
        // Hands the recent screen's result code and intent back to the search screen, as the
        // system would.
        shadowOf(search).receiveResult(opened.intent, shadowOf(recent).resultCode, shadowOf(recent).resultIntent)
        // Back on the search screen the keywords are asked for again, without the deleted ones.
        await { keywords.takeIf { it.childCount > 0 && "courier" !in texts(it) && "History" in texts(it) } }
        // A keyword tap searches again: "harbor" must bring up "The Quiet Harbor".
        tap(row(keywords, "harbor"))
        // The movies list still holds the last search's row until the keyword's reply replaces it.
        row(search.binding.sectionMovies.list as RecyclerView, "The Quiet Harbor")
    }

    // Partners, cast and shorts in the results, each row opening what it opens elsewhere.

    @Test
    fun aPartnersNameShowsThePartnerWhoseRowOpensItsPage() {
        val search = openSearch()
        search.type("Northwind")
        // A partner found by name opens PartnerDetailActivity, whose title must show the partner's
        // name.
        tap(row(search.binding.rvPartner, "Northwind Pictures"))
        val page = Robolectric.buildActivity(PartnerDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        await { page.binding.titleText.takeIf { it.text.toString() == "Northwind Pictures" } }
    }

    @Test
    fun anArtistsNameShowsTheArtistWhoseRowOpensTheirTitlesUnderTheirName() {
        val search = openSearch()
        search.type("Mira")
        // An artist row opens MovieListByArtistActivity, headed with the artist's name.
        tap(row(search.binding.rvArtist, "Mira Kolt"))
        val list = Robolectric.buildActivity(MovieListByArtistActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        await { list.binding.lblTitle.takeIf { it.isShown && it.text.toString() == "Mira Kolt" } }
        // At least one of the artist's titles is in the list's first row.
        assertTrue(firstRowTexts(list.binding.rvMovieList).any { it == "The Quiet Harbor" || it == "Paper Kites" })
    }

    @Test
    fun aShortsTitleShowsTheShortWhoseRowOpensIt() {
        val search = openSearch()
        search.type("Office")
        val shorts = search.binding.homeSectionShorts
        await { shorts.rootView.takeIf { it.isShown } }
        // The shorts section's heading reads "Shorts".
        assertEquals(listOf("Shorts"), texts(shorts.secondView))
        tap(await { (shorts.thirdView as RecyclerView).getChildAt(0) })
        val player = Robolectric.buildActivity(com.lorrovia.yatha.shorts.details.ShortDetailsActivity::class.java,
            shadowOf(search).nextStartedActivity).setup().get()
        // The player's first page must show the matched short's title.
        assertEquals("Office Pranks", await { player.pagerAdapter.holderAt(0) }.titleText.text.toString())
    }

    // A picked recent search and a live match in the results.

    @Test
    fun aRowPickedInTheRecentListIsSearched() {
        backend.signIn("0989012347")
        val search = openSearch()
        // Two queries, each waited until its suggestions and its movie row have come in, before
        // the recent list is opened.
        for (query in listOf("kites", "courier")) {
            val saved = search.searchViewModel.suggestState.value
            search.type(query)
            await { search.searchViewModel.suggestState.value.takeIf { it !== saved && it is NetworkResult.Success<*> } }
            row(search.binding.sectionMovies.list as RecyclerView, if (query == "kites") "Paper Kites" else "Midnight Courier")
        }
        tap(search.binding.btnClear)
        tap(row(search.binding.rvKeyWord, "History"))
        val opened = shadowOf(search).nextStartedActivityForResult
        val recent = Robolectric.buildActivity(RecentListActivity::class.java, opened.intent).setup().get()
        tap(row(recent.binding.recyclerView, "kites"))
        // Picking a row finishes the recent screen at once.
        assertTrue(recent.isFinishing)
        shadowOf(search).receiveResult(opened.intent, shadowOf(recent).resultCode, shadowOf(recent).resultIntent)
        // Its result puts the picked query back into the search field, and the search is run
        // again.
        assertEquals("kites", search.binding.etSearch.text.toString())
        row(search.binding.sectionMovies.list as RecyclerView, "Paper Kites")
    }

    @Test
    fun aLiveMatchInTheResultsIsRefusedUnpaidAndPlaysWhenPaid() {
        backend.signIn("0989012348")
        val search = openSearch()
        search.type("cup")
        val match = row(search.binding.sectionLiveMatch.list as RecyclerView, "Cup Final Live")
        shadowOf(search).clearNextStartedActivities() // the start's permission request
        tap(match)
        val refusal = await { shownDialogWith(R.id.btnClose) }
        // Without payment, tapping the match shows a dialog with this text and starts nothing.
        assertEquals("A subscription is needed to watch this title.", refusal.findViewById<TextView>(R.id.tvDesc)!!.text.toString())
        tap(refusal.findViewById(R.id.btnClose)!!)
        assertNull(shadowOf(search).nextStartedActivity)

        // The paid hook marks the account as paid, so the same tap now goes ahead.
        backend.hook("paid", "0989012348")
        tap(match)
        // The rule asserts that the live player plays match 4001, reached from the search screen.
        backend.assertLivePlayerPlays(search, 4001)
    }
}
