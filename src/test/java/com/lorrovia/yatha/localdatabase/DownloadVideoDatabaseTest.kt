/*
 * Exercises DownloadVideoDatabase under Robolectric, opened with the same name and migration the
 * app uses, with main-thread queries allowed. The first test takes one row through insert, two
 * lookups, an update, a success query and a delete. The second writes a version-1 table with plain
 * SQLite at the file Room will open, then opens it through Room so DownloadMigrations.migration
 * runs. It checks that the old row survives: video_name and video_id come back as videoTitle and
 * movieId, and videoResolution is empty.
 */
package com.lorrovia.yatha.localdatabase

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import migrations.DownloadMigrations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadVideoDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // As app/di/ServiceProvider builds it.
    private fun open(): DownloadVideoDatabase =
        Room.databaseBuilder(context, DownloadVideoDatabase::class.java, "atom_yatha_download_video")
            .allowMainThreadQueries().addMigrations(DownloadMigrations.migration).build()

    /**
     * userId 7 and episodeId 3 are the values the queries below filter on; only movieId and
     * resolution vary per call.
     */
    private fun row(movieId: Int, resolution: String) = DownloadVideoTable(
        id = 0, userId = 7, movieId = movieId, type = 1, downLoadId = 55L, activeStatus = 2,
        videoTitle = "Title $movieId", image = "img", lastWatchDate = "", createDate = "2026-01-01",
        expireDate = "2999-01-01", videoResolution = resolution, episodeId = 3,
        downloadFileUrl = "http://127.0.0.1/v$movieId.mp4",
    )

    @Test
    fun savesReadsUpdatesAndDeletesARow() {
        val db = open()
        val dao = db.getVideoDao()
        dao.insertDownloadVideo(row(11, "HD"))

        val saved = dao.getDownloadVideoByMovieIdAndEpisodeId(7, 11, 3)
        assertEquals("Title 11", saved.videoTitle)
        assertEquals(55L, saved.downLoadId)
        assertEquals("HD", saved.videoResolution)
        // Right after insert (activeStatus 2), the pending query for user 7, movie 11 and
        // resolution HD returns exactly this row, compared by equality.
        assertEquals(listOf(saved), dao.getPendingDownloadVideoWithMovieId(7, 11, "HD"))

        // Setting activeStatus 1 and progress 100 is what makes the row appear in
        // getSuccessDownloadVideo for user 7.
        saved.activeStatus = 1
        saved.progressPercent = 100
        dao.updateDownloadVideo(saved)
        // single() fails unless exactly one row comes back, so the update must not have added a
        // second row.
        val done = dao.getSuccessDownloadVideo(7).single()
        assertEquals(100, done.progressPercent)
        assertEquals(saved.id, done.id)

        dao.deleteDownloadVideo(done)
        // After the delete, the same user, movie and episode lookup gives null.
        assertNull(dao.getDownloadVideoByMovieIdAndEpisodeId(7, 11, 3))
        db.close()
    }

    @Test
    fun migratesTheOlderSchemaKeepingItsRows() {
        // Version 1: the table before video_resolution was added.
        val file = context.getDatabasePath("atom_yatha_download_video").apply { parentFile?.mkdirs() }
        // The file is created at the path Room uses for this name, with parent folders made first.
        // use closes it before Room opens it. Setting version to 1 writes SQLite's user_version,
        // so Room sees an old database and migrates it instead of creating the table fresh.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `DownloadVideoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `video_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `download_id` INTEGER NOT NULL, `active_status` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `video_name` TEXT NOT NULL, `video_image` TEXT NOT NULL, `video_path` TEXT NOT NULL, `last_watch_date` TEXT NOT NULL, `create_date` TEXT NOT NULL, `expire_date` TEXT NOT NULL, `episode_id` INTEGER NOT NULL, `progress_percent` INTEGER NOT NULL, `size_desc` TEXT NOT NULL, `time_left` TEXT NOT NULL, `total_file_size` INTEGER, `download_file_url` TEXT)")
            // The row leaves total_file_size and download_file_url null. It has user 7 and
            // active_status 1, the values the success query below looks for.
            old.execSQL("INSERT INTO DownloadVideoTable (user_id, video_id, type, download_id, active_status, file_name, video_name, video_image, video_path, last_watch_date, create_date, expire_date, episode_id, progress_percent, size_desc, time_left) VALUES (7, 21, 1, 9, 1, 'f', 'Old', 'i', 'p', '', '2025-01-01', '2999-01-01', 0, 100, '', '')")
            old.version = 1
        }

        val db = open()
        val kept = db.getVideoDao().getSuccessDownloadVideo(7).single()
        assertEquals("Old", kept.videoTitle)
        assertEquals(21, kept.movieId)
        // A row that predates video_resolution reads back with an empty resolution after the
        // migration.
        assertEquals("", kept.videoResolution)
        db.close()
    }
}
