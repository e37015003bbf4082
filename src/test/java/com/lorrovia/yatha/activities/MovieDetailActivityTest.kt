/*
 * Drives the movie detail screen under Robolectric against the backend rule. Every test opens it,
 * either with the app's detail intent for a movie id or from a search result, then waits for the
 * loaded detail before touching a control. Outcomes are read from the activity's player, from
 * sheets found by fragment tag, from the next started activity or from backend hooks. With the
 * phones used here, 1001 plays, 1002 raises a subscription plan sheet and 1003 an exclusive
 * payment sheet. Tests that sign in each use a different phone number.
 */
package com.lorrovia.yatha.activities

import app.ui3.SubscriptionPlanSheet
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.at
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.finger
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.openFromSearch
import com.lorrovia.yatha.testing.texts
import app.callbacks2.ExclusivePaymentSheet
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SearchMovieVO
import org.robolectric.Shadows.shadowOf
import navigation.DetailIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MovieDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Builds the same detail intent the app uses for a movie id and runs the activity through
     * setup, so it is created, started and resumed before any view is read.
     */
    private fun open(movieId: Int): MovieDetailActivity {
        val intent = DetailIntents.movieDetailIntent(RuntimeEnvironment.getApplication(), movieId)
        return Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFreeMovieShowsItsDetailAndPlaysTheFirstSize() {
        backend.signIn("0961234567")
        val screen = open(1001)
        // takeIf turns a still-empty title into null, which await cannot hand back, so the assert
        // only sees the title once the server's detail has been bound.
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("The Quiet Harbor", screen.binding.tvTitle.text.toString())

        screen.binding.btnWatch.performClick()
        // The player has no media item until the click, so this waits for one; its URI naming the
        // sd file shows which size was chosen.
        val uri = await { screen.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        assertTrue(uri, uri.contains("content-1001-sd"))
    }

    @Test
    fun theDownloadButtonFollowsTheMoviesDownloadThroughItsPauseToTheEnd() {
        backend.hook("pace", query = "&ms=150") // the movie's file comes in over about a second
        backend.signIn("0961234573")
        // openFromSearch is given the title and the search screen's movies list to pick it from;
        // the intent it returns starts this screen instead of the one open builds.
        val screen = Robolectric.buildActivity(MovieDetailActivity::class.java, openFromSearch("The Quiet Harbor") { it.binding.sectionMovies.list }).setup().get()
        await { screen.movieDetail }
        val button = screen.binding.btnDownload
        tap(button)
        // The nullable cast yields null while no fragment has the tag, but would throw if another
        // fragment type held it.
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("DownloadMovieDetailBottomSheet") as app.ui3.DownloadOptionSheet? }
        // The sheet's binding is awaited on its own before its views are used.
        val views = await { sheet.binding }
        tap(views.ivDownloadSD)
        val percent = views.tvDownloadPercent
        // Only a mid-download value passes: "37%" gives 37, which lies in 1..99, while "0%",
        // "100%" or a non-number give false and so null. The button text is checked only while
        // this holds.
        await { percent.text.toString().takeIf { it.removeSuffix("%").toIntOrNull() in 1..99 } }
        assertEquals("Downloading", button.text.toString())

        // The sheet's pause and resume each wait delayMillis before they act.
        tap(views.downloadOptionSd.ivPause)
        // idleFor moves the main looper's clock on by the sheet's delay, so the pause it posted
        // actually runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(sheet.delayMillis))
        await { button.text.toString().takeIf { it == "Paused" } }

        // The resume icon is tapped only once it is on screen.
        tap(await { views.downloadOptionSd.ivResume.takeIf { it.isShown } })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(sheet.delayMillis))
        // Any text other than the two in-progress states counts as the end, and that text must be
        // Downloaded.
        assertEquals("Downloaded", await { button.text.toString().takeIf { it != "Paused" && it != "Downloading" } })
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun theTrailersPlayerIsOnScreenAndAFingerOnItShowsItsControls() {
        val screen = open(1001)
        val player = screen.binding.playerView
        await { player.player?.playerError }
        // The second value of at for fractions (0, 0) is taken as the player's top; the check then
        // needs the whole player height to fit inside the window's decor view.
        val top = at(player, 0f, 0f).second
        assertTrue(player.isShown && player.height > 0 && top >= 0 && top + player.height <= screen.window.decorView.height)
        // The stand-in's clip is no HLS stream, so the trailer stops with its controls up: a finger
        // beside the play button hides them, and a second one shows them again.
        val beside = at(player, 0.25f, 0.5f)
        // The finger is given the same start and end point.
        finger(screen, beside, beside)
        assertFalse(player.isControllerVisible)
        finger(screen, beside, beside)
        assertTrue(player.isControllerVisible)
    }

    @Test
    fun anEndedCdnSessionIsRenewedBeforeTheMoviePlays() {
        // The login returned by signIn is given an end time of 1000, far below the current time in
        // milliseconds, and written back under "user"; commit stores it synchronously, before the
        // screen opens.
        val login = backend.signIn("0961234570")
        login.addProperty("sessionEndTime", "1000")
        RuntimeEnvironment.getApplication().getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putString("user", login.toString()).commit()
        val screen = open(1001)
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }

        screen.binding.btnWatch.performClick()
        await { screen.player?.currentMediaItem }
        // The stored session end must now lie after the current time, so it was renewed before the
        // media item was set.
        assertTrue(com.bumptech.glide.user.sessionEndTime.toLong() > System.currentTimeMillis())
    }

    @Test
    fun sharingAMovieHandsItsLinkToTheChooser() {
        backend.signIn("0961234571")
        val screen = open(1001)
        await { screen.movieDetail }
        screen.binding.btnShare.performClick()
        // Sharing starts a chooser; the share intent itself sits in its EXTRA_INTENT, whose text
        // must carry the title/1001 path.
        val chooser = await { shadowOf(screen).nextStartedActivity }
        val sent = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("title/1001"))
    }

    @Test
    fun aSubscriptionMovieOffersThePlansToAnUnpaidUser() {
        backend.signIn("0961234568")
        val screen = open(1002)
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }

        screen.binding.btnWatch.performClick()
        await { screen.supportFragmentManager.findFragmentByTag("subscription") as? SubscriptionPlanSheet }
        // No media item means the plan sheet replaced playback.
        assertEquals(null, screen.player?.currentMediaItem)
    }

    @Test
    fun anExclusiveMovieOffersItsOneTimePurchaseToAnUnpaidUser() {
        backend.signIn("0961234572")
        val screen = open(1003)
        await { screen.movieDetail }
        tap(screen.binding.btnWatch)
        val offer = await { (screen.supportFragmentManager.findFragmentByTag("exclusive") as? ExclusivePaymentSheet)?.view }
        // texts gathers the texts in the offer sheet's view.
        assertTrue("Paper Kites" in texts(offer))
        assertEquals(null, screen.player?.currentMediaItem)
    }

    @Test
    fun aMoviesRelatedViewAllListsTheRelatedMovies() {
        val screen = open(1001)
        await { screen.movieDetail }
        tap(screen.binding.btnViewAll)
        // Robolectric records started activities without launching them, so the View all intent is
        // replayed into the related screen by hand.
        val related = Robolectric.buildActivity(RelatedMoreActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue("Lanterns of Autumn" in firstRowTexts(related.binding.rvPlayList))
    }

    @Test
    fun aMoviesPartnerCardOpensThePartnersPage() {
        val screen = open(1003)
        await { screen.binding.tvPartnerName.text.toString().takeIf { it.isNotEmpty() } }
        screen.binding.cvPartner.performClick()
        val opened = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(PartnerDetailActivity::class.java.name, opened.component!!.className)
        // The default of -1 makes a missing partner id extra fail the check rather than read as
        // zero.
        assertEquals(2, opened.getIntExtra(app.partner.PartnerIntentFactory.EXTRA_PARTNER_ID, -1))
    }

    @Test
    fun aMoviesGenreOpensTheListOfThatGenre() {
        backend.signIn("0961234569")
        val screen = open(1001)
        val genres = screen.findViewById<RecyclerView>(R.id.rvGenres)!!
        assertEquals(listOf("Drama"), firstRowTexts(genres))
        genres.getChildAt(0).performClick()
        // This next started activity is read from the application's shadow, not from the screen's
        // as in the other tests.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val list = Robolectric.buildActivity(MovieListByArtistActivity::class.java, opened).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvMovieList)!!
        assertTrue("The Glass Orchard" in firstRowTexts(rows))
        // Items are cast to SearchMovieVO; the movie opened here must also appear in its genre's
        // list.
        assertTrue((rows.adapter as app.adapter.ItemAdapter).items.any { (it as SearchMovieVO).movieName == "The Quiet Harbor" })
    }

    @Test
    fun aMoviesCastChipListsTheArtistsTitles() {
        val screen = open(1001)
        val cast = await { screen.binding.rvCast.getChildAt(0) }
        tap(cast)
        val list = Robolectric.buildActivity(MovieListByArtistActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvMovieList)!!
        firstRowTexts(rows)
        // Waits until the adapter holds exactly two items, then compares titles as sets so their
        // order does not matter.
        val titles = await { (rows.adapter as app.adapter.ItemAdapter).items.takeIf { it.size == 2 } }
        assertEquals(setOf("The Quiet Harbor", "Paper Kites"), titles.map { (it as SearchMovieVO).movieName }.toSet())
    }
}
