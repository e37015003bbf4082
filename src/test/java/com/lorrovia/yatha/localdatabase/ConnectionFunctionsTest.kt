package com.lorrovia.yatha.localdatabase

import androidx.room.Room
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Connection*Function classes must run the same queries as the DAO methods they stand for.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionFunctionsTest {

    private lateinit var db: DownloadVideoDatabase
    private lateinit var dao: DownloadVideoDAO

    private fun row(id: Int, userId: Int, videoId: Int, status: Int, resolution: String, episodeId: Int,
                    downloadId: Long, expire: String = "") =
        DownloadVideoTable(id, userId, videoId, 1, downloadId, status, "f$id", "title $id", "img", "",
            "", "2026-01-01", expire, resolution, episodeId)

    private fun <R> onConnection(block: (SQLiteConnection) -> R): R = performBlocking(db, true, false, block)

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DownloadVideoDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.videoDao
        dao.insertDownloadVideo(row(1, 7, 100, 1, "720", 0, 11L))
        dao.insertDownloadVideo(row(2, 7, 100, 2, "720", 1, 12L))
        dao.insertDownloadVideo(row(3, 7, 100, 4, "480", 2, 13L))
        dao.insertDownloadVideo(row(4, 8, 100, 1, "720", 0, 14L))
        dao.insertDownloadVideo(row(5, 7, 200, 1, "720", 0, 15L, expire = "2000-01-01 00:00:00"))
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Suppress("UNCHECKED_CAST")
    private fun ids(result: Any?): List<Int> = (result as List<DownloadVideoTable>).map { it.id }.sorted()

    @Test
    fun intArgQueriesMatchTheDao() {
        assertEquals(ids(dao.getSuccessDownloadVideoByMovieId(7, 100)),
            ids(onConnection { ConnectionIntArgsFunction(7, 100, 2).invoke(it) }))
        assertEquals(ids(dao.getDownloadVideoByUserId(100, 7)),
            ids(onConnection { ConnectionIntArgsFunction(100, 7, 3).invoke(it) }))
        assertEquals(ids(dao.getPendingAndPauseDownloadVideoWithMovieId(7, 100)),
            ids(onConnection { ConnectionIntArgsFunction(7, 100, 4).invoke(it) }))
        assertEquals(listOf(2, 3), ids(onConnection { ConnectionIntArgsFunction(7, 100, 4).invoke(it) }))
    }

    @Test
    fun downloadIdQueriesMatchTheDao() {
        assertEquals(dao.getVideoByDownloadId(7, 12L)?.id,
            (onConnection { ConnectionLongFunction(7, 12L, 0).invoke(it) } as DownloadVideoTable?)?.id)
        assertNull(onConnection { ConnectionLongFunction(7, 11L, 1).invoke(it) })
        assertEquals(3, (onConnection { ConnectionLongFunction(7, 13L, 1).invoke(it) } as DownloadVideoTable).id)
    }

    @Test
    fun resolutionQueriesMatchTheDao() {
        assertEquals(ids(dao.getPendingDownloadVideoWithMovieId(7, 100, "720")),
            ids(onConnection { ConnectionStringTripleFunction(7, 100, 0, "720").invoke(it) }))
        assertEquals(ids(dao.getSuccessDownloadVideoByMovieId(7, 100, "720")),
            ids(onConnection { ConnectionStringTripleFunction(7, 100, 3, "720").invoke(it) }))
    }

    @Test
    fun episodeQueriesMatchTheDao() {
        assertEquals(dao.getDownloadVideoByMovieIdAndEpisodeId(7, 100, 2)?.id,
            (onConnection { ConnectionThreeIntFunction(7, 100, 2, 1).invoke(it) } as DownloadVideoTable?)?.id)
        assertEquals(dao.getAllOfflineDownloadVideoByMovieIdAndEpisodeId(7, 100, 1)?.id,
            (onConnection { ConnectionThreeIntFunction(7, 100, 1, 2).invoke(it) } as DownloadVideoTable?)?.id)
    }

    @Test
    fun deleteByVideoAndEpisodeReturnsTheCount() {
        val deleted = performBlocking(db, false, true) {
            ConnectionStringIntFunction(100, "480", 2, 7).invoke(it)
        }
        assertEquals(1, deleted)
        assertNull(dao.getDownloadVideoByMovieIdAndEpisodeId(7, 100, 2))
    }

    @Test
    fun tableFunctionsWriteThroughTheAdapters() {
        performBlocking(db, false, true) {
            ConnectionTableFunction(dao as DownloadVideoDAO_Impl, row(9, 7, 300, 1, "720", 0, 19L), 2).invoke(it)
        }
        assertEquals(9, dao.getVideoByDownloadId(7, 19L)?.id)
        performBlocking(db, false, true) {
            ConnectionTableFunction(dao as DownloadVideoDAO_Impl, row(9, 7, 300, 1, "720", 0, 19L), 1).invoke(it)
        }
        assertNull(dao.getVideoByDownloadId(7, 19L))
    }
}
