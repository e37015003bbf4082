/*
 * Covers offline downloads. A helper opens a movie's detail, opens its quality sheet from the
 * download button and picks SD. The tests then wait for the DAO to hold one active row whose file
 * has been written. Other tests build OfflineWatchingActivity and act on its single row: they play
 * it, delete it, or re-download it once it has expired. The rest cover an episode downloaded from
 * its series, the sheet shown past the download limit, and the button labels on the options sheet
 * and the one-time offer. The offline list is measured and laid out by hand, so its holder at
 * position 0 exists before it is looked up.
 */
package com.lorrovia.yatha.activities

import android.net.Uri
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import app.state.AppState
import app.ui3.DownloadOptionSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.texts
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OfflineWatchingActivityTest {
    @get:Rule
    val backend = BackendRule()

    /** Opens the movie's detail, its quality sheet from the download button, and picks SD. */
    private fun downloadSdFromMovieDetail(movieId: Int): MovieDetailActivity {
        // The detail is built from the same intent DetailIntents gives for the movie id.
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java,
            DetailIntents.movieDetailIntent(RuntimeEnvironment.getApplication(), movieId)).setup().get()
        await { detail.movieDetail }
        detail.binding.btnDownload.performClick()
        // The sheet is looked up by its tag and cast to a nullable type, so the wait retries until
        // the fragment has been added.
        val sheet = await { detail.supportFragmentManager.findFragmentByTag("DownloadMovieDetailBottomSheet") as DownloadOptionSheet? }
        // Its binding is only used once the fragment's view exists.
        await { sheet.view }
        sheet.binding.ivDownloadSD.performClick()
        return detail
    }

    /** The offline list once it holds its one row, laid out so the row can be tapped. */
    private fun laidOutOfflineList(offline: OfflineWatchingActivity): RecyclerView {
        val list = offline.findViewById<RecyclerView>(R.id.rvOfflineWatching)!!
        // Waits until the adapter holds exactly one item, the download made in the test.
        await { list.adapter?.itemCount?.takeIf { it == 1 } }
        // A RecyclerView only creates view holders when it lays out. Measuring and laying it out
        // at 1000 by 2000 pixels gives row 0 a holder, so findViewHolderForAdapterPosition(0) is
        // not null for the callers.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun aDownloadedMovieIsListedOfflineAndPlaysFromItsFile() {
        backend.signIn("0960123456")
        val detail = downloadSdFromMovieDetail(1001)
        // The user id is read from com.bumptech.glide.user and converted to Int, the type the DAO
        // query takes.
        val userId = com.bumptech.glide.user.id.toInt()
        // Waits for a single row that is active, meaning activeStatus is 1.
        val row = await { detail.downloadVideoDao.getAllOfflineDownloadVideo(userId).singleOrNull()?.takeIf { it.activeStatus == 1 } }
        assertEquals("SD", row.videoResolution)
        // The videoPath is a URI string, and its path part names the file. The assertion message
        // shows the path, and a length above zero means bytes were written.
        assertTrue(row.videoPath, File(Uri.parse(row.videoPath).path!!).length() > 0)

        val offline = Robolectric.buildActivity(OfflineWatchingActivity::class.java).setup().get()
        val list = laidOutOfflineList(offline)
        // Taps the laid-out row; the screen records the start of the player.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val play = await { shadowOf(offline).nextStartedActivity }
        val player = Robolectric.buildActivity(PlayOfflineVideoActivity::class.java, play).setup().get()
        // The player's current media item must point at the same URI that the DAO stored.
        assertEquals(row.videoPath, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The toolbar shows the downloaded file's name.
        assertTrue(row.fileName.isNotEmpty())
        assertEquals(row.fileName, (player.binding.include.firstView as android.widget.TextView).text.toString())
    }

    @Test
    fun aDeletedDownloadsFileIsGone() {
        backend.signIn("0960123460")
        val dao = downloadSdFromMovieDetail(1001).downloadVideoDao
        // Same wait for a single active row as in the test above.
        val row = await { dao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt()).singleOrNull()?.takeIf { it.activeStatus == 1 } }
        val file = File(Uri.parse(row.videoPath).path!!)
        assertTrue(file.exists())

        val offline = Robolectric.buildActivity(OfflineWatchingActivity::class.java).setup().get()
        // Opens the row's menu icon instead of tapping the row.
        laidOutOfflineList(offline).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivWLMenu)!!.performClick()
        // The options dialog is the latest one shown, and its delete button must be tappable.
        val delete = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnDelete)!!
        assertTrue(delete.isShown && delete.isEnabled)
        delete.performClick()
        // Checked with no wait, so the file must already be gone when the click returns.
        assertFalse(file.exists())
    }

    @Test
    fun anExpiredDownloadIsRenewedByItsRedownload() {
        backend.signIn("0960123459")
        val dao = downloadSdFromMovieDetail(1001).downloadVideoDao
        val userId = com.bumptech.glide.user.id.toInt()
        // Waits until the row also has an expiry date, which the update below overwrites.
        val row = await { dao.getAllOfflineDownloadVideo(userId).singleOrNull()?.takeIf { it.activeStatus == 1 && it.expireDate.isNotEmpty() } }
        // The row is rewritten with an expiry long past, so the offline list treats the download
        // as expired.
        dao.updateDownloadVideo(row.copy(expireDate = "2020-01-01 00:00:00"))

        val offline = Robolectric.buildActivity(OfflineWatchingActivity::class.java).setup().get()
        val list = laidOutOfflineList(offline)
        // An expired row doesn't play; its options offer the re-download.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // No activity started, so the expired row did not open the player.
        assertEquals(null, shadowOf(offline).nextStartedActivity)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivWLMenu)!!.performClick()
        val redownload = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnReDownload)!!
        assertEquals(android.view.View.VISIBLE, redownload.visibility)
        redownload.performClick()
        // The stand-in allows it again; the file is fetched again under a new expiry.
        val renewed = await { dao.getAllOfflineDownloadVideo(userId).firstOrNull { it.activeStatus == 1 && !AppState.isExpired(it.expireDate) } }
        assertTrue(File(Uri.parse(renewed.videoPath).path!!).length() > 0)
    }

    @Test
    fun anEpisodeDownloadedFromItsSeriesIsStoredWithItsFile() {
        backend.signIn("0960123457")
        // Builds the series detail for series 2001 through MediaIntentHelper, passing the
        // remaining arguments as null, null and 0.
        val intent = app.ui2.MediaIntentHelper.createSeriesDetailIntent(RuntimeEnvironment.getApplication(), 2001, null, null, 0)
        val detail = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
        await { detail.episodeVOList.takeIf { it.isNotEmpty() } }
        // Picks the second episode in the loaded list and calls onDownloadClick directly instead
        // of tapping its row.
        val episode = detail.episodeVOList[1]
        detail.onDownloadClick(episode)
        // Episodes use a different sheet class, DownloadOptionSheet2, under its own tag.
        val sheet = await { detail.supportFragmentManager.findFragmentByTag("DownloadEpisodeBottomSheet") as app.ui3.DownloadOptionSheet2? }
        await { sheet.view }
        sheet.binding.ivDownloadSD.performClick()
        val userId = com.bumptech.glide.user.id.toInt()
        val row = await { detail.downloadVideoDao.getAllOfflineDownloadVideo(userId).singleOrNull()?.takeIf { it.activeStatus == 1 } }
        // The stored row keeps both the series id and the episode id.
        assertEquals(listOf(2001, episode.id), listOf(row.movieId, row.episodeId))
        assertTrue(row.videoPath, File(Uri.parse(row.videoPath).path!!).length() > 0)
    }

    @Test
    fun aDownloadPastTheLimitOffersThePackagesInstead() {
        backend.signIn("0960123458")
        // The session id lets the downloads below be saved through the backend directly.
        val session = backend.hook("account", "0960123458")["sessionId"].asString
        // Three episodes already downloaded, the stand-in's limit.
        for (episode in 2101..2103) {
            backend.post("yatha-content/api/offlineDownload/saveDownload", com.google.gson.JsonObject().apply {
                addProperty("movieId", 2001); addProperty("episodeId", episode); addProperty("sessionId", session)
            })
        }
        // One more download, this time of a movie through the detail screen.
        val detail = downloadSdFromMovieDetail(1001)
        // Past the limit, the detail adds a DownloadLimitFragment.
        await { detail.supportFragmentManager.findFragmentByTag("DownloadLimitFragment") }
        // Nothing was stored locally, because the limit stopped the download.
        assertEquals(emptyList<Any>(), detail.downloadVideoDao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt()))
    }

    @Test
    fun theOfflineOptionsAndTheOneTimeOfferShowTheirButtonsWords() {
        backend.signIn("0960123461")
        val dao = downloadSdFromMovieDetail(1001).downloadVideoDao
        val row = await { dao.getAllOfflineDownloadVideo(com.bumptech.glide.user.id.toInt()).singleOrNull()?.takeIf { it.activeStatus == 1 && it.expireDate.isNotEmpty() } }
        // Expired as in the re-download test, so the options include Re-download as well as
        // Delete.
        dao.updateDownloadVideo(row.copy(expireDate = "2020-01-01 00:00:00"))
        val offline = Robolectric.buildActivity(OfflineWatchingActivity::class.java).setup().get()
        tap(laidOutOfflineList(offline).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivWLMenu)!!)
        // The delete button's parent holds all the option buttons, and their texts are read in
        // layout order.
        val options = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnDelete)!!.parent as android.view.View
        assertEquals(listOf("Delete", "Re-download"), texts(options))

        // Movie 1003 is opened to reach the one-time offer.
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java,
            DetailIntents.movieDetailIntent(RuntimeEnvironment.getApplication(), 1003)).setup().get()
        await { detail.movieDetail }
        tap(detail.binding.btnWatch)
        // The watch button leads to an ExclusivePaymentSheet under the tag "exclusive", and the
        // wait lasts until its view exists.
        val offer = await { (detail.supportFragmentManager.findFragmentByTag("exclusive") as? app.callbacks2.ExclusivePaymentSheet)?.view }
        assertEquals(listOf("Buy now"), texts(offer.findViewById<android.view.View>(R.id.btnConfirm)!!))
    }
}
