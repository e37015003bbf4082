package com.lorrovia.yatha.activities

import android.view.inputmethod.EditorInfo
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SearchResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aTypedQueryFindsTheMatchingTitleAndIsSavedToTheHistoryWhileABlankOneSendsNothing() {
        backend.signIn("0989012345")
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Blank text searches for nothing: the keywords stay and no results are asked for.
        screen.binding.etSearch.setText("  ")
        screen.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(null, screen.searchViewModel.resultState.value)
        assertEquals(android.view.View.VISIBLE, screen.binding.lyKeyword.visibility)

        screen.binding.etSearch.setText("harbor")
        screen.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = await { ((screen.searchViewModel.resultState.value as? NetworkResult.Success<*>)?.data as SearchResponse?)?.data }
        assertEquals(listOf("The Quiet Harbor"), found.movieList.map { it.movieName })
        val saved = await { (screen.searchViewModel.suggestState.value as? NetworkResult.Success<*>)?.data as SuccessResponse? }
        assertTrue(saved.isResponseSuccess())
        assertEquals(android.view.View.VISIBLE, screen.binding.lySearchResult.visibility)
    }

    @Test
    fun recentSearchesAreDeletedOneAtATimeOrAllAtOnce() {
        backend.signIn("0989012346")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        for (query in listOf("harbor", "derby")) {
            val before = search.searchViewModel.suggestState.value
            search.binding.etSearch.setText(query)
            search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            await { search.searchViewModel.suggestState.value.takeIf { it !== before && it is NetworkResult.Success<*> } }
        }

        val recent = Robolectric.buildActivity(RecentListActivity::class.java).setup().get()
        await { recent.adapter.items?.takeIf { it.size == 2 } }
        val list = recent.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 320, 640)
        list.getChildAt(0).findViewById<android.view.View>(com.lorrovia.yatha.R.id.btnDelete)!!.performClick()
        await { recent.adapter.items?.takeIf { it.size == 1 } }

        recent.binding.include.secondView.performClick()
        com.lorrovia.yatha.testing.shownDialogWith(com.lorrovia.yatha.R.id.btnClose)!!
            .findViewById<android.view.View>(com.lorrovia.yatha.R.id.btnClose)!!.performClick()
        await { recent.takeIf { it.isFinishing } }
        assertEquals(0, recent.adapter.items!!.size)
    }
}
