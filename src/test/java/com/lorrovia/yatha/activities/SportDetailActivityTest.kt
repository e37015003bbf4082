/*
 * Robolectric tests drive the sport detail screen against the BackendRule's server: its title and
 * share chooser, its download sheet with pause and resume, saving to continue-watching on leave,
 * watch-later after a failed detail load, and resuming from the home tab at the saved position.
 * Most tests reach the detail through openFromSearch with the sport section's list and then build
 * SportDetailActivity by hand from the returned intent. Backend behaviour is set with hook before
 * the step that relies on it, and results are checked either on the screen or by posting to the
 * backend's own endpoints with the account's sessionId.
 */
package com.lorrovia.yatha.activities

import app.ui2.IntentFactory
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.openFromSearch
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.texts
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import com.google.gson.JsonObject
import android.net.Uri
import android.os.Looper
import app.ui3.DownloadOptionSheet
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SportDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSportHighlightShowsItsDetailAndSharesItsLink() {
        backend.signIn("0960123456")
        // Gson builds a MovieVO holding only id 3001; the title checked below isn't in it, so it
        // can only come from the loaded detail.
        val item = Gson().fromJson("{\"id\":3001}", MovieVO::class.java)
        val intent = IntentFactory.sportDetailIntent(RuntimeEnvironment.getApplication(), item)
        val screen = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        // Await waits until the title text is non-empty before comparing it.
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Weekend Highlights: City Derby", screen.binding.tvTitle.text.toString())

        // Its share button hands the item's link to the chooser.
        screen.binding.toolbarLayout.thirdView.performClick()
        val chooser = await { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }
        // The share button starts a chooser rather than the send intent directly.
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun theSportDownloadSheetFetchesTheTitleAndItsPauseHoldsTheProgress() {
        backend.hook("pace", query = "&ms=400") // the file comes in over about three seconds
        backend.signIn("0960123463")
        // The detail, found through the home tab's search field as a user reaches it.
        val intent = openFromSearch("Weekend Highlights: City Derby") { it.binding.sectionSport.list }
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        // The tap waits until sportDetail is loaded and the button is enabled, so it isn't made on
        // a disabled button.
        tap(await { detail.binding.btnDownload.takeIf { detail.sportDetail != null && it.isEnabled } })
        // The sheet is taken only once its view exists, since its binding is read right away.
        val sheet = await { (detail.supportFragmentManager.findFragmentByTag("DownloadSportDetailBottomSheet") as DownloadOptionSheet?)?.takeIf { it.view != null } }.binding
        tap(sheet.ivDownloadSD)

        // Paused midway (the sheet acts half a second after a tap), the percent it shows stops moving and the detail's button says Paused.
        val percent = sheet.tvDownloadPercent
        await { percent.text.toString().takeIf { percent.isShown && it.removeSuffix("%").toIntOrNull() in 1..99 } }
        tap(sheet.downloadOptionSd.ivPause)
        // Advancing the looper's clock by 500 ms covers the half-second the sheet waits after a
        // tap, so the pause takes effect before held is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val held = await { percent.text.toString().takeIf { sheet.downloadOptionSd.ivResume.isShown } }
        // About a second of idling and sleeping lets any further progress post, and the percent
        // must not have moved.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(held, percent.text.toString())
        assertEquals("Paused", detail.binding.btnDownload.text.toString())

        // Resumed, the title is fetched and stored with its file, and the button says Downloaded.
        tap(sheet.downloadOptionSd.ivResume)
        // The same half-second is advanced after Resume so the sheet acts on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // singleOrNull is null for zero or several rows, so await waits until the user's only row
        // is active.
        val row = await { detail.downloadVideoDao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt()).singleOrNull()?.takeIf { it.activeStatus == 1 } }
        assertEquals(3001, row.movieId)
        assertTrue(File(Uri.parse(row.videoPath).path!!).length() > 0)
        // The button's text reaches Downloaded only after the row is stored, so it is awaited
        // rather than read once.
        await { detail.binding.btnDownload.text.toString().takeIf { it == "Downloaded" } }
    }

    @Test
    fun aSportWatchedAndLeftIsSavedToContinueWatching() {
        val phone = "0960123472"
        backend.signIn(phone)
        val intent = openFromSearch("Weekend Highlights: City Derby") { it.binding.sectionSport.list }
        val controller = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup()
        val detail = controller.get()
        // Watch is tapped only once sportDetail is loaded and the button is shown.
        tap(await { detail.findViewById<android.widget.TextView>(R.id.btnWatch)?.takeIf { detail.sportDetail != null && it.isShown } })
        // Await waits until the player has loaded the item's content-3001.mp4 uri.
        await { detail.player?.currentMediaItem?.localConfiguration?.uri?.toString()?.takeIf { it.endsWith("content-3001.mp4") } }
        // Leaving the screen while the stream plays saves it to the account's continue-watching list.
        controller.pause()
        // The account's sessionId from hook lets the test query the backend directly.
        val session = JsonObject().apply { addProperty("sessionId", backend.hook("account", phone)["sessionId"].asString) }
        // Await polls getLastWatch until its list holds a row with id 3001.
        await { backend.post("yatha-content/api/movie/getLastWatch", session)["data"].asJsonObject["lastWatchContentList"].asJsonArray
            .takeIf { it.any { row -> row.asJsonObject["id"].asInt == 3001 } } }
    }

    @Test
    fun watchLaterTappedOnASportWhoseDetailNeverCameSavesIt() {
        val phone = "0960123470"
        backend.signIn(phone)
        // The hook makes the sport detail path unavailable, so the detail request fails.
        backend.hook("unavailable", query = "&path=yatha-sport/api/sport/detail")
        val intent = openFromSearch("Weekend Highlights: City Derby") { it.binding.sectionSport.list }
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        // The failed detail shows its connection-failed sheet; closed, the screen's buttons are there.
        tap(await { shownDialogWith(R.id.btnClose) }.findViewById(R.id.btnClose)!!)
        tap(detail.binding.btnAddList)
        // The watch-later icon is tapped on the sheet that btnAddList opened.
        tap(await { shownDialogWith(R.id.ivWatchLater) }.findViewById(R.id.ivWatchLater)!!)
        // The stand-in's watch-later list of the account now holds the sport.
        val session = JsonObject().apply { addProperty("sessionId", backend.hook("account", phone)["sessionId"].asString) }
        // Await polls the watch-later list until it holds a row whose movieId is 3001.
        await { backend.post("yatha-user/api/customer/watchLaterList", session)["data"].asJsonArray.takeIf { it.any { row -> row.asJsonObject["movieId"].asInt == 3001 } } }
    }

    @Test
    fun aSportLeftMidwayResumesFromTheHomeTabsContinueWatchingAtItsPosition() {
        goOnline()
        val phone = "0960123471"
        backend.signIn(phone)
        // The account's midway position on 3001 is set before MainActivity is built, so the home
        // tab's continue-watching can list it on its first load.
        backend.leaveMidway(phone, 3001)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = await { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single().binding.continueWatchSection.recyclerView.getChildAt(0) }
        assertTrue("Weekend Highlights: City Derby" in texts(row))
        tap(row)
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Await waits until the player has loaded content-3001.mp4 from the row's detail.
        val player = await { detail.player?.takeIf { it.currentMediaItem?.localConfiguration?.uri.toString().endsWith("content-3001.mp4") } }
        // It starts at the saved position (and may have played on a little since).
        assertTrue("at ${player.currentPosition}", player.currentPosition in 1_000L..1_900L)
    }
}
