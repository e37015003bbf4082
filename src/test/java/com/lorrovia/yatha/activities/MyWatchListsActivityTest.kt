/*
 * Drives the watch lists end to end under Robolectric, starting from the home tab's
 * continue-watching row. Each test signs a user in through the rule, records a title as left
 * midway, and builds MainActivity, so the row shows that title. The helpers then tap the row into
 * a detail screen, or tap its "view all" into MyWatchListsActivity and switch to a tab. From that
 * tab they either remove a row through its menu sheet and confirmation, or tap a row. A tap only
 * records the start of the next activity, so each next screen is built from the intent the
 * previous one recorded. The helpers therefore run in order on the same MainActivity.
 */
package com.lorrovia.yatha.activities

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.adapter2.BaseViewHolder
import app.binding.ActivityMyWatchlistsBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.model.FavouriteVO
import com.lorrovia.yatha.model.WatchLaterVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.texts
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

/**
 * JUnit builds a new instance of this class for each test, so each test gets its own rule, and the
 * sign-ins and seeded data don't carry over between tests.
 */
@RunWith(RobolectricTestRunner::class)
class MyWatchListsActivityTest {
    @get:Rule
    val backend = BackendRule()

    /** The main screen of a signed-in user who left [titleId] midway. */
    private fun mainScreenWithMidway(phone: String, titleId: Int): MainActivity {
        // All three calls come before setup(), which takes MainActivity through create, start and
        // resume before returning it. Without them, the home tab would load with no signed-in user
        // and no midway title.
        goOnline()
        backend.signIn(phone)
        backend.leaveMidway(phone, titleId)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Walks from the nav host to the one HomeFragment among its children. single() throws if the
     * home tab is absent or appears twice, and the !! throws if the activity has no nav host
     * fragment.
     */
    private val MainActivity.continueWatching
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single().binding.continueWatchSection

    /** Taps the home tab's continue-watching row, which shows [title], and builds the detail it opens. */
    private inline fun <reified T : Activity> MainActivity.openContinueWatching(title: String): T {
        // Only laid-out children count, so this waits until the row's first child exists.
        val row = await { continueWatching.recyclerView.getChildAt(0) }
        // Checks that the first row is the expected title, so the tap below opens the detail the
        // caller named.
        assertTrue(title in texts(row))
        tap(row)
        // nextStartedActivity takes the intent the tap recorded off the screen's shadow. The
        // reified T lets each caller choose which detail class is built from it, for example
        // SeriesDetailActivity for a series.
        return Robolectric.buildActivity(T::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    /**
     * The watch lists as the continue-watching row's "view all" opens them, switched to a tab once
     * the continue-watching list shows, as a user sees it before tapping.
     */
    private fun MainActivity.openWatchLists(tab: (ActivityMyWatchlistsBinding) -> View): MyWatchListsActivity {
        // The same view-all icon opens the watch lists in every test; the tab is picked
        // afterwards.
        tap(continueWatching.viewAllIcon)
        val screen = Robolectric.buildActivity(MyWatchListsActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
        // The new screen is only returned after its list shows a first row.
        await { screen.binding.rvList.getChildAt(0)?.takeIf { it.isShown } }
        // The caller's lambda picks the tab's view from the binding, for example tabWl for
        // watch-later.
        tap(tab(screen.binding))
        return screen
    }

    /** Removes the tab's laid-out row of a [T] through its menu sheet and the confirmation's yes; returns the row's item. */
    private inline fun <reified T> MyWatchListsActivity.removeThroughRowMenu(): T {
        val list = binding.rvList
        // Scans only the laid-out rows for the first whose holder carries a T. The cast assumes
        // every row's holder is a BaseViewHolder.
        val row = await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { (list.getChildViewHolder(it) as BaseViewHolder).data is T } }
        // The item is read before the removal, while the row is still bound to it.
        val item = (list.getChildViewHolder(row) as BaseViewHolder).data as T
        // While a row is listed, the empty view must be hidden; the wait below then checks that it
        // comes back.
        assertEquals(View.GONE, binding.lyEmpty.root.visibility)
        tap(row.findViewById(R.id.ivWLMenu)!!)
        // The menu sheet and the confirmation are separate dialogs, each shown only after the
        // previous tap, so each is awaited before its button is tapped.
        tap(await { shownDialogWith(R.id.btnRemove) }.findViewById(R.id.btnRemove)!!)
        tap(await { shownDialogWith(R.id.btnYes) }.findViewById(R.id.btnYes)!!)
        // The empty view only turns visible once no row is left, so the removed row must have been
        // the tab's only one.
        await { binding.lyEmpty.root.takeIf { it.visibility == View.VISIBLE } }
        return item
    }

    @Test
    fun aSeriesAddedToWatchLaterFromItsDetailIsListedAndRemovedThroughItsRowMenu() {
        // Series 2001 is left midway, so the continue-watching row shows "River Town Stories" and
        // opens SeriesDetailActivity.
        val main = mainScreenWithMidway("0978901234", 2001)
        val detail = main.openContinueWatching<SeriesDetailActivity>("River Town Stories")
        // Waits for the series to load before tapping its watch-list button.
        await { detail.seriesDetail }
        tap(detail.binding.btnMyWatchlist)
        val sheet = await { shownDialogWith(R.id.ivWatchLater) }
        tap(sheet.findViewById(R.id.ivWatchLater)!!)
        // The stand-in's reply turns the sheet's icon.
        await { shadowOf(sheet.findViewById<ImageView>(R.id.ivWatchLater)!!.drawable).createdFromResId.takeIf { it == R.drawable.watch_later_25_active } }
        // The sheet is closed before leaving the detail for the home screen.
        tap(sheet.findViewById(R.id.ivClose)!!)

        // The removed item is a WatchLaterVO, and its movieId carries the series' id, 2001.
        val saved = main.openWatchLists { it.tabWl }.removeThroughRowMenu<WatchLaterVO>()
        assertEquals(2001, saved.movieId)
    }

    @Test
    fun aMovieLeftMidwayAndAddedToMyListFromItsDetailIsAFavouriteRemovedThroughItsRowMenu() {
        val main = mainScreenWithMidway("0978901235", 1001)
        val detail = main.openContinueWatching<MovieDetailActivity>("The Quiet Harbor")
        await { detail.movieDetail }
        tap(detail.binding.btnMyList)
        // The favourite flag on the loaded movie must turn true before the test goes on to the
        // watch lists.
        await { detail.movieDetail?.isFavourite?.takeIf { it } }

        val favourite = main.openWatchLists { it.tabFav }.removeThroughRowMenu<FavouriteVO>()
        // A favourite carries the movie's id in id, not in a movieId field as a watch-later item
        // does.
        assertEquals(1001, favourite.id)
    }

    @Test
    fun aSavedShortsRowPlaysThatShort() {
        val main = mainScreenWithMidway("0978901236", 1001)
        // The session id read from the account hook lets the save below go to the backend
        // directly, with no taps.
        val session = backend.hook("account", "0978901236")["sessionId"].asString
        // Saves short 803's episode as a watch-later short. The episode id is sent as a string.
        backend.post("yatha-content/api/shorts/watchLater", com.google.gson.JsonObject().apply {
            addProperty("shortsId", 803)
            addProperty("shortsEpisodeId", "80302")
            addProperty("isSaved", true)
            addProperty("sessionId", session)
        })
        val screen = main.openWatchLists { it.tabShorts }
        // The first row of the Shorts tab is tapped once it shows.
        tap(await { screen.binding.rvList.getChildAt(0)?.takeIf { it.isShown } })

        // The player is built from the intent that the watch-lists screen recorded.
        val player = Robolectric.buildActivity(ShortsWatchListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val first = await { player.getShortsAdapter().holderAt(0) }
        // The player has not finished itself after setup, so it accepted the intent it was given.
        assertFalse(player.isFinishing)
        assertEquals("Kitchen in 60 Seconds", first.titleText.text.toString())
        // The episode id sent as the string "80302" comes back in the adapter's first item as the
        // number 80302.
        assertEquals(80302, player.getShortsAdapter().items.first().shortsEpisodeId)
    }
}
