/*
 * Robolectric tests drive the series detail screen against the BackendRule's server, opening it
 * from a MediaIntentHelper intent or through the home tab's search field, then tapping its views
 * and waiting with await until the screen, its player, its download DAO or a dialog reaches the
 * expected state. The private helpers build on each other: seriesFromSearch signs in and returns a
 * loaded detail's controller, pickSeason2 finds the spinner's drop-down among the window manager's
 * views, and episodeRow walks the view tree with all to find a row by its text. Tests that depend
 * on payment or download speed change the backend with hook before the step that reads it, and
 * each test that signs in uses a different phone number.
 */
package com.lorrovia.yatha.activities

import app.ui2.MediaIntentHelper
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import app.callbacks2.ExclusivePaymentSheet
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.testing.texts
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.openFromSearch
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SeriesDetailActivityTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * BackendRule.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSeriesListsItsEpisodesAndPlaysTheOnePicked() {
        // setup() runs the activity through create, start and resume, so the account is signed in
        // before the screen is built.
        backend.signIn("0962345678")
        // Series 2001 is the one whose title is checked as River Town Stories below, the same
        // title the later tests reach through search.
        val intent = MediaIntentHelper.createSeriesDetailIntent(RuntimeEnvironment.getApplication(), 2001, null, null, 0)
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        // takeIf turns an empty list into null, so await keeps waiting until the pager's adapter
        // holds episodes, and its result is the non-null list.
        val episodes = await { screen.mEpisodeVPAdapter.episodes.takeIf { it.isNotEmpty() } }
        assertEquals("River Town Stories", screen.binding.tvMovieTitle.text.toString())
        // The activity's own episode list and the pager adapter's list must hold the same number
        // of episodes.
        assertEquals(episodes.size, screen.episodeVOList.size)

        // Index 1 is the second episode, so the series needs at least two episodes or this throws.
        val second = screen.episodeVOList[1]
        screen.onEpisodeClick(second)
        // The chain stays null until the player has a media item with a local configuration, so
        // await waits for playback to be set up.
        val uri = await { screen.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        // The uri is also the failure message, so a mismatch shows what was played instead of the
        // picked episode.
        assertTrue(uri, uri.contains("episode-${second.id}"))
    }

    @Test
    fun aSeriesRelatedViewAllListsTheRelatedSeries() {
        // No signIn here: the detail and its View All button are exercised without an account.
        val intent = MediaIntentHelper.createSeriesDetailIntent(RuntimeEnvironment.getApplication(), 2001, null, null, 0)
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        // The tap waits until seriesDetail is non-null, that is, until the detail has loaded.
        await { screen.seriesDetail }
        tap(screen.binding.btnViewAll)
        // Robolectric records started activities without launching them, so the related list is
        // built by hand from the intent the detail started.
        val related = Robolectric.buildActivity(RelatedMoreActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue("The Glass Orchard" in firstRowTexts(related.binding.rvPlayList))
    }

    /** The signed-in detail of the series [title], found through the home tab's search field as a user reaches it. */
    private fun seriesFromSearch(phone: String, title: String): ActivityController<SeriesDetailActivity> {
        backend.signIn(phone)
        // openFromSearch is given the title and a lambda picking the series section's list; the
        // intent it returns is what the detail is built from.
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, openFromSearch(title) { it.binding.sectionSeries.list }).setup()
        await { screen.get().seriesDetail }
        // The controller, not the activity, is returned so callers can pause and stop the screen
        // later, as the continue-watching tests do.
        return screen
    }

    @Test
    fun theSeriesDownloadSheetFetchesEveryEpisodeAndItsPauseHoldsTheProgress() {
        // The pacing is set before the download starts, so the percent stays between 1 and 99 long
        // enough to be seen and paused.
        backend.hook("pace", query = "&ms=150") // each episode's file comes in over about a second
        val detail = seriesFromSearch("0960123462", "River Town Stories").get()
        tap(detail.binding.btnDownload)
        // The fragment at that tag is cast with as to a nullable type, so await waits while it is
        // absent, and a fragment of another type would throw instead.
        val sheet = await { (detail.supportFragmentManager.findFragmentByTag("DownloadMultipleDownloadBottomSheet") as app.ui3.DownloadOptionDialog?)?.binding }
        tap(sheet.ivDownloadSD)

        // Paused midway, the percent the sheet shows stops moving.
        val percent = sheet.tvDownloadPercent
        // Only a percent strictly between 0 and 100 on a shown view is accepted, so the pause
        // lands mid-download; a non-numeric text gives null from toIntOrNull and keeps waiting.
        await { percent.text.toString().takeIf { percent.isShown && it.removeSuffix("%").toIntOrNull() in 1..99 } }
        tap(sheet.downloadOptionSd.ivPause)
        // The held value is read only once the Resume icon is shown, that is, once the pause has
        // taken effect.
        val held = await { percent.text.toString().takeIf { sheet.downloadOptionSd.ivResume.isShown } }
        // Forty rounds of idling the main looper with 25 ms sleeps give about a second for
        // background progress to post updates, and the text must still equal held afterwards.
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(held, percent.text.toString())
        assertEquals("Paused", detail.binding.downloadButton.text.toString()) // the detail's button follows its rows

        // Resumed, every episode of the season is fetched and stored with its file.
        tap(sheet.downloadOptionSd.ivResume)
        // Only rows with activeStatus 1 count, and await waits until exactly three such rows
        // exist, one for each episode of the season.
        val rows = await { detail.downloadVideoDao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt())
            .filter { it.activeStatus == 1 }.takeIf { it.size == 3 } }
        // Sorting the ids makes the check independent of the order the rows come back in.
        assertEquals(listOf(2101, 2102, 2103), rows.map { it.episodeId }.sorted())
        // Each videoPath is a uri string whose path must name a non-empty file; a uri without a
        // path fails on !!.
        assertTrue(rows.all { java.io.File(android.net.Uri.parse(it.videoPath).path!!).length() > 0 })
    }

    /** The series detail's watch-list sheet, opened by its button. */
    private fun watchListSheet(phone: String): Dialog {
        val screen = seriesFromSearch(phone, "River Town Stories").get()
        tap(screen.binding.btnMyWatchlist)
        // Awaiting the dialog that holds ivWatchLater makes the returned dialog the watch-list
        // sheet itself.
        return await { shownDialogWith(R.id.ivWatchLater) }
    }

    @Test
    fun theDetailShowsItsCastGenresAndRelatedTitlesAndSeason2ListsItsEpisodes() {
        val screen = seriesFromSearch("0962345683", "River Town Stories").get()
        // Only the first row of the cast, genre and related lists is read, so these checks hold
        // for the first visible row.
        assertEquals(listOf("Tove Arden"), firstRowTexts(screen.binding.rvCaster))
        assertEquals(listOf("Drama"), firstRowTexts(screen.binding.rvGenres))
        assertTrue("The Quiet Harbor" in firstRowTexts(screen.binding.rvRelatedMovie))
        // Arrival is a season 1 episode on the pager before any season is picked, and it must be
        // gone after the switch.
        assertTrue("Arrival" in texts(screen.binding.vpEpisode))
        // The takeIf waits for the count line to reach its "of 3" text before it is compared.
        assertEquals("Showing 3 of 3 episodes", await { screen.binding.tvShowEpisode.text.toString().takeIf { "of 3" in it } })

        pickSeason2(screen)
        // After the pick the spinner shows only the picked season's text.
        assertEquals(listOf("Season 2"), texts(screen.binding.spnSeason))
        assertTrue("Arrival" !in texts(screen.binding.vpEpisode))
        assertEquals("Showing 2 of 2 episodes", await { screen.binding.tvShowEpisode.text.toString().takeIf { "of 2" in it } })
    }

    /** The season spinner, scrolled into view as a swipe would, opens its drop-down on a tap; its second row. */
    private fun pickSeason2(screen: SeriesDetailActivity) {
        val spinner = screen.binding.spnSeason
        (spinner.parent.parent as androidx.core.widget.NestedScrollView).scrollTo(0, spinner.top)
        // Idling lets the scroll and layout run before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tap(spinner)
        // The drop-down opens in its own window outside the activity's view tree, so its ListView
        // is searched among every view the window manager holds.
        val seasons = await { Shadow.extract<ShadowWindowManagerImpl>(screen.windowManager).views
            .flatMap { all(it) }.filterIsInstance<ListView>().firstOrNull() }
        // Row 1 is checked to read Season 2 before it is clicked, and await waits while the row is
        // not yet laid out.
        val season2 = await { seasons.getChildAt(1)?.takeIf { "Season 2" in texts(it) } }
        // performItemClick with the row, its position and its id goes through the list's
        // item-click handling, as a tap on that row does.
        seasons.performItemClick(season2, 1, seasons.getItemIdAtPosition(1))
        // Waiting for Return, an episode of the new season, ensures callers see season 2's
        // episodes before they tap one.
        await { texts(screen.binding.vpEpisode).takeIf { "Return" in it } }
    }

    @Test
    fun aPlanBoughtForAPaidEpisodeShowsItsMessageAndTheEpisodeThenPlays() {
        val phone = "0962345686"
        val screen = seriesFromSearch(phone, "River Town Stories").get()
        pickSeason2(screen)
        // Without a plan, tapping this episode opens the subscription sheet that is then looked up
        // by its "subscription" tag.
        tap(episodeRow(screen, "The Flood Gate"))
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("subscription") as? app.ui3.SubscriptionPlanSheet }
        backend.hook("paid", phone) // the account can now pay for the plan
        // The hook comes before Buy Now so the purchase that follows succeeds for this account.
        tap(await { sheet.dialog?.findViewById<View>(R.id.btnBuyNow) })
        // Buy Now shows an AlertDialog to confirm; the latest dialog is cast with as?, so await
        // waits until that confirmation is the one shown.
        val confirm = await { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // The success message is the dialog holding btnOkay, and its text is read from its
        // window's views.
        val message = await { shownDialogWith(R.id.btnOkay) }
        assertTrue("Subscription successful" in texts(message.window!!.decorView))
        tap(message.findViewById<View>(R.id.btnOkay)!!)

        // Await waits until the message has closed and the detail is present again before the
        // season is picked again.
        await { screen.seriesDetail?.takeIf { !message.isShowing } }
        pickSeason2(screen)
        tap(episodeRow(screen, "The Flood Gate"))
        val uri = await { screen.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        // 2105 is the id in the played uri for The Flood Gate once the plan is bought.
        assertTrue(uri, uri.contains("episode-2105"))
    }

    /** The tappable area of the episode row titled [name] on the detail's episode pager. */
    private fun episodeRow(screen: SeriesDetailActivity, name: String): View =
        await { all(screen.binding.vpEpisode).firstOrNull { it.parent is RecyclerView && name in texts(it) } }.findViewById(R.id.cl_episode_info)!!

    /** [view] and every view below it. */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPaidEpisodeOffersAnUnpaidUserItsPurchaseAndPlaysOncePaid() {
        val phone = "0962345684"
        val screen = seriesFromSearch(phone, "The Glass Orchard").get()
        tap(episodeRow(screen, "Glasswork"))
        // The offer is the ExclusivePaymentSheet under the "exclusive" tag; its view is null until
        // created, so await waits for it.
        val offer = await { (screen.supportFragmentManager.findFragmentByTag("exclusive") as? ExclusivePaymentSheet)?.view }
        assertTrue(texts(offer).toString(), texts(offer).any { "Glasswork" in it })
        // The player has no media item, so nothing played while the episode was unpaid.
        assertEquals(null, screen.player?.currentMediaItem)

        // The account is marked paid while the offer is still open; closing it and tapping the row
        // again then plays the episode.
        backend.hook("paid", phone)
        tap(offer.findViewById(R.id.ivClose)!!)
        tap(episodeRow(screen, "Glasswork"))
        val uri = await { screen.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        assertTrue(uri, uri.contains("episode-2202"))
    }

    @Test
    fun aSeriesLeftMidwayIsInContinueWatchingAndOpensOnThatEpisode() {
        goOnline()
        // The controller is kept so the screen can be paused and stopped after the seek.
        val left = seriesFromSearch("0962345685", "River Town Stories")
        tap(episodeRow(left.get(), "High Water"))
        await { left.get().player?.currentMediaItem }
        left.get().player!!.seekTo(1_500) // as the player's time bar does
        // Pausing then stopping takes the activity through the steps of leaving it.
        left.pause().stop()
        await { left.get().getLastWatchViewModel().lastWatchResponse.value } // the report has landed

        // A fresh MainActivity is built; the home tab's fragment is a child of the
        // nav_host_fragment, and single() fails unless exactly one HomeFragment is there.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = await { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single().binding.continueWatchSection.recyclerView.getChildAt(0) }
        assertTrue("River Town Stories" in texts(row))
        tap(row)
        // The row's tap starts the detail, which is built by hand from the recorded intent.
        val detail = Robolectric.buildActivity(SeriesDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        await { detail.seriesDetail }
        tap(detail.binding.btnWatch)
        val resumed = await { detail.player?.takeIf { it.currentMediaItem != null } }
        // The resumed episode is 2103, the one tapped as High Water before leaving.
        assertTrue(resumed.currentMediaItem!!.localConfiguration!!.uri.toString().contains("episode-2103"))
        // The position must be exactly the 1_500 ms seek made before leaving.
        assertEquals(1_500L, resumed.currentPosition)
    }

    @Test
    fun anEpisodePausedByTheDownloadButtonAndThenLeftIsInContinueWatching() {
        goOnline()
        val left = seriesFromSearch("0962345687", "River Town Stories")
        tap(episodeRow(left.get(), "High Water"))
        await { left.get().player?.currentMediaItem }
        left.get().player!!.seekTo(1_500) // as the player's time bar does
        tap(left.get().binding.btnDownload) // pauses the episode and opens the download sheet
        // Unlike the previous test this one doesn't await the last-watch report; the wait for the
        // home row covers it.
        left.pause().stop()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = await { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single().binding.continueWatchSection.recyclerView.getChildAt(0) }
        assertTrue("River Town Stories" in texts(row))
    }

    /** Taps the sheet's [icon] and waits for the stand-in's reply to turn it to [drawable]. */
    private fun Dialog.tapUntil(icon: Int, drawable: Int) {
        // The icon is read again after the tap, since the dialog's image changes once the backend
        // replies.
        tap(findViewById(icon)!!)
        // createdFromResId gives the drawable resource the ImageView now shows, so await waits
        // until the icon has turned to the expected state.
        await { shadowOf(findViewById<ImageView>(icon)!!.drawable).createdFromResId.takeIf { it == drawable } }
    }

    @Test
    fun theSheetsWatchLaterIconAddsTheSeriesThenRemovesIt() {
        val sheet = watchListSheet("0962345681")
        // The two taps run in order: the first must turn the icon active and the second back to
        // inactive, so the sheet toggles both ways.
        sheet.tapUntil(R.id.ivWatchLater, R.drawable.watch_later_25_active)
        sheet.tapUntil(R.id.ivWatchLater, R.drawable.watch_later_25)
    }

    @Test
    fun theSheetsFavouriteIconTurnsOnThenOff() {
        val sheet = watchListSheet("0962345682")
        // Favourite is toggled on and off the same way as watch-later, on its own account.
        sheet.tapUntil(R.id.ivFavourite, R.drawable.favorite_25_active)
        sheet.tapUntil(R.id.ivFavourite, R.drawable.favorite_25)
    }
}
