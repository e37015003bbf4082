package com.lorrovia.yatha.activities

import app.ui2.MediaIntentHelper
import android.app.Dialog
import android.widget.ImageView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.testing.texts
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.tap
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeriesDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSeriesListsItsEpisodesAndPlaysTheOnePicked() {
        backend.signIn("0962345678")
        val intent = MediaIntentHelper.createSeriesDetailIntent(RuntimeEnvironment.getApplication(), 2001, null, null, 0)
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        val episodes = await { screen.mEpisodeVPAdapter.episodes.takeIf { it.isNotEmpty() } }
        assertEquals("River Town Stories", screen.binding.tvMovieTitle.text.toString())
        assertEquals(episodes.size, screen.episodeVOList.size)

        val second = screen.episodeVOList[1]
        screen.onEpisodeClick(second)
        val uri = await { screen.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        assertTrue(uri, uri.contains("episode-${second.id}"))
    }

    @Test
    fun aSeriesRelatedViewAllListsTheRelatedSeries() {
        val intent = MediaIntentHelper.createSeriesDetailIntent(RuntimeEnvironment.getApplication(), 2001, null, null, 0)
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        await { screen.seriesDetail }
        tap(screen.binding.btnViewAll)
        val related = Robolectric.buildActivity(RelatedMoreActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue("The Glass Orchard" in firstRowTexts(related.binding.rvPlayList))
    }

    /** The signed-in detail of the series [title], found through the home tab's search field as a user reaches it. */
    private fun seriesFromSearch(phone: String, title: String): SeriesDetailActivity {
        backend.signIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single().binding.captionButton)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.binding.etSearch.setText(title)
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val series = search.binding.sectionSeries.list as RecyclerView
        tap(await { series.getChildAt(0)?.takeIf { title in texts(it) } })
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        await { screen.seriesDetail }
        return screen
    }

    /** The series detail's watch-list sheet, opened by its button. */
    private fun watchListSheet(phone: String): Dialog {
        val screen = seriesFromSearch(phone, "River Town Stories")
        tap(screen.binding.btnMyWatchlist)
        return await { shownDialogWith(R.id.ivWatchLater) }
    }

    @Test
    fun theDetailShowsItsCastGenresAndRelatedTitlesAndSeason2ListsItsEpisodes() {
        val screen = seriesFromSearch("0962345683", "River Town Stories")
        assertEquals(listOf("Tove Arden"), firstRowTexts(screen.binding.rvCaster))
        assertEquals(listOf("Drama"), firstRowTexts(screen.binding.rvGenres))
        assertTrue(texts(screen.binding.rvRelatedMovie).toString(), "The Glass Orchard" in texts(screen.binding.rvRelatedMovie))
        assertTrue("Arrival" in texts(screen.binding.vpEpisode))

        // The season spinner's drop-down, opened by a tap, and its second row.
        tap(screen.binding.spnSeason)
        val seasons = await { shadowOf(screen.windowManager as android.view.WindowManagerImpl).views
            .firstNotNullOfOrNull { it.findViewById<android.widget.ListView>(android.R.id.list) ?: (it as? android.widget.ListView) } }
        val season2 = await { seasons.getChildAt(1)?.takeIf { "Season 2" in texts(it) } }
        seasons.performItemClick(season2, 1, seasons.getItemIdAtPosition(1))
        await { texts(screen.binding.vpEpisode).takeIf { "Return" in it } }
        assertEquals(listOf("Season 2"), texts(screen.binding.spnSeason))
        assertTrue("Arrival" !in texts(screen.binding.vpEpisode))
    }

    /** Taps the sheet's [icon] and waits for the stand-in's reply to turn it to [drawable]. */
    private fun Dialog.tapUntil(icon: Int, drawable: Int) {
        tap(findViewById(icon)!!)
        await { shadowOf(findViewById<ImageView>(icon)!!.drawable).createdFromResId.takeIf { it == drawable } }
    }

    @Test
    fun theSheetsWatchLaterIconAddsTheSeriesThenRemovesIt() {
        val sheet = watchListSheet("0962345681")
        sheet.tapUntil(R.id.ivWatchLater, R.drawable.watch_later_25_active)
        sheet.tapUntil(R.id.ivWatchLater, R.drawable.watch_later_25)
    }

    @Test
    fun theSheetsFavouriteIconTurnsOnThenOff() {
        val sheet = watchListSheet("0962345682")
        sheet.tapUntil(R.id.ivFavourite, R.drawable.favorite_25_active)
        sheet.tapUntil(R.id.ivFavourite, R.drawable.favorite_25)
    }
}
