package com.lorrovia.yatha.activities

import app.ui2.IntentFactory
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.openFromSearch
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
        val item = Gson().fromJson("{\"id\":3001}", MovieVO::class.java)
        val intent = IntentFactory.sportDetailIntent(RuntimeEnvironment.getApplication(), item)
        val screen = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        await { screen.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Weekend Highlights: City Derby", screen.binding.tvTitle.text.toString())

        // Its share button hands the item's link to the chooser.
        screen.binding.toolbarLayout.thirdView.performClick()
        val chooser = await { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun theSportDownloadSheetFetchesTheTitleAndItsPauseHoldsTheProgress() {
        backend.hook("pace", query = "&ms=400") // the file comes in over about three seconds
        backend.signIn("0960123463")
        // The detail, found through the home tab's search field as a user reaches it.
        val intent = openFromSearch("Weekend Highlights: City Derby") { it.binding.sectionSport.list }
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, intent).setup().get()
        tap(await { detail.binding.btnDownload.takeIf { detail.sportDetail != null && it.isEnabled } })
        val sheet = await { (detail.supportFragmentManager.findFragmentByTag("DownloadSportDetailBottomSheet") as DownloadOptionSheet?)?.takeIf { it.view != null } }.binding
        tap(sheet.ivDownloadSD)

        // Paused midway (the sheet acts half a second after a tap), the percent it shows stops moving and the detail's button says Paused.
        val percent = sheet.tvDownloadPercent
        await { percent.text.toString().takeIf { percent.isShown && it.removeSuffix("%").toIntOrNull() in 1..99 } }
        tap(sheet.downloadOptionSd.ivPause)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val held = await { percent.text.toString().takeIf { sheet.downloadOptionSd.ivResume.isShown } }
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(held, percent.text.toString())
        assertEquals("Paused", detail.binding.btnDownload.text.toString())

        // Resumed, the title is fetched and stored with its file, and the button says Downloaded.
        tap(sheet.downloadOptionSd.ivResume)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val row = await { detail.downloadVideoDao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt()).singleOrNull()?.takeIf { it.activeStatus == 1 } }
        assertEquals(3001, row.movieId)
        assertTrue(File(Uri.parse(row.videoPath).path!!).length() > 0)
        await { detail.binding.btnDownload.text.toString().takeIf { it == "Downloaded" } }
    }
}
