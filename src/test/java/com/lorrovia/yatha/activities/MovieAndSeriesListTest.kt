/*
 * Checks under Robolectric that, once a phone is signed in through the backend rule, the movie
 * list screen's recycler fills with the playlist count and the series list's genre pager adapter
 * holds the expected number of categories.
 */
package com.lorrovia.yatha.activities

import androidx.recyclerview.widget.RecyclerView
import app.adapter.CategoryPagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieAndSeriesListTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theMovieListShowsItsPlaylistsAndTheSeriesListTheGenresOfItsSeries() {
        backend.signIn("0911111111")
        val movies = Robolectric.buildActivity(MovieListActivity::class.java).setup().get()
        // The stand-in's catalogue has two movie playlists.
        assertEquals(2, await { movies.findViewById<RecyclerView>(R.id.rvMovieList)?.adapter?.itemCount?.takeIf { it > 0 } })
        val series = Robolectric.buildActivity(SeriesListActivity::class.java).setup().get()
        // Its two series are filed under three categories.
        assertEquals(3, await { (series.binding.vpGenre.adapter as? CategoryPagerAdapter)?.categoryList?.size })
    }
}
