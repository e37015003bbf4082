package com.lorrovia.yatha.activities

import android.view.View
import app.di.AppComponent2
import app.di.AtomApplication
import app.di.DataModule
import app.di.ViewModelComponentImpl
import app.viewmodel.WatchLaterViewModel
import com.lorrovia.yatha.model.FavouriteVO
import com.lorrovia.yatha.model.WatchLaterVO
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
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

@RunWith(RobolectricTestRunner::class)
class MyWatchListsActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMovieSavedForLaterIsListedAndCanBeRemoved() {
        backend.signIn("0978901234")
        val component = (RuntimeEnvironment.getApplication() as AtomApplication).generatedComponent() as AppComponent2
        val watchLater = ViewModelComponentImpl(component, DataModule(component))
            .getHiltViewModelMap()[WatchLaterViewModel::class.java.name]!!.get() as WatchLaterViewModel
        watchLater.saveWatchLater(SaveWatchLaterRequest(1001))
        await { watchLater.addWatchLaterResponse.value?.takeIf { it.isResponseSuccess() } }

        val screen = Robolectric.buildActivity(MyWatchListsActivity::class.java).setup().get()
        screen.binding.tabWl.performClick()
        val rows = await { (screen.binding.rvList.adapter as? app.adapter.MultiViewTypeAdapter)?.items?.takeIf { it.isNotEmpty() } }
        val saved = rows.single() as WatchLaterVO
        assertEquals(1001, saved.movieId)
        assertEquals(View.GONE, screen.binding.lyEmpty.root.visibility)

        // The row's sheet marks the watch-later list and the item; the confirmation's OK removes it.
        screen.actionType = 2
        screen.selectedWatchLater = saved
        screen.onConfirm()
        await { screen.binding.lyEmpty.root.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(0, (screen.binding.rvList.adapter as app.adapter.MultiViewTypeAdapter).items!!.size)
    }

    @Test
    fun aMovieAddedToMyListFromItsDetailIsAFavouriteThatCanBeRemoved() {
        backend.signIn("0978901235")
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java,
            navigation.DetailIntents.movieDetailIntent(RuntimeEnvironment.getApplication(), 1001)).setup().get()
        await { detail.movieDetail }
        detail.binding.btnMyList.performClick()
        await { detail.movieDetail?.isFavourite?.takeIf { it } }

        val screen = Robolectric.buildActivity(MyWatchListsActivity::class.java).setup().get()
        screen.binding.tabFav.performClick()
        val rows = await { (screen.binding.rvList.adapter as? app.adapter.ItemAdapter)?.items?.takeIf { it.isNotEmpty() } }
        val favourite = rows.single() as FavouriteVO
        assertEquals(1001, favourite.id)
        screen.actionType = 3
        screen.pendingFavourite = favourite
        screen.onConfirm()
        await { screen.binding.lyEmpty.root.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun aSavedShortsRowPlaysThatShort() {
        backend.signIn("0978901236")
        val session = backend.hook("account", "0978901236")["sessionId"].asString
        backend.post("yatha-content/api/shorts/watchLater", com.google.gson.JsonObject().apply {
            addProperty("shortsId", 803)
            addProperty("shortsEpisodeId", "80302")
            addProperty("isSaved", true)
            addProperty("sessionId", session)
        })
        val screen = Robolectric.buildActivity(MyWatchListsActivity::class.java).setup().get()
        screen.binding.tabShorts.performClick()
        val row = await { screen.binding.rvList.getChildAt(0) }
        assertTrue(row.isShown && row.isEnabled)
        row.performClick()

        val player = Robolectric.buildActivity(ShortsWatchListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val first = await { player.getShortsAdapter().holderAt(0) }
        assertFalse(player.isFinishing)
        assertEquals("Kitchen in 60 Seconds", first.titleText.text.toString())
        assertEquals(80302, player.getShortsAdapter().items.first().shortsEpisodeId)
    }
}
