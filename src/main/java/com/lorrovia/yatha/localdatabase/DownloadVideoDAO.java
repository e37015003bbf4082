/*
 * Room data-access interface for the DownloadVideoTable rows, each scoped to a user_id and mostly
 * filtered by video_id, episode_id, video_resolution, download_id or download_file_url. Queries
 * group rows by active_status: 1 alone, 2 alone, 4 alone, 2 or 4, or all of 1, 2 and 4. Many also
 * drop expired rows by comparing expire_date with SQLite's clock, either UTC ('now') or
 * device-local ('now','localtime'). The Flow variants re-emit whenever the table changes, so
 * inserts, updates and deletes below reach their collectors without extra calls.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface DownloadVideoDAO {
    /**
     * date(expire_date) yields a bare 'YYYY-MM-DD' string, which is a prefix of the 'YYYY-MM-DD
     * HH:MM:SS' text from datetime(), so a row passes only when its expiry day is later than
     * today. An empty expire_date gives NULL and is excluded here. Returns null when nothing
     * matches; LIMIT 1 without ORDER BY leaves the chosen row unspecified.
     */
    @Query("\n    SELECT * FROM DownloadVideoTable\n" +
            "    WHERE video_id = :movieId\n" +
            "    AND video_resolution = :videoResolution\n" +
            "    AND user_id = :userId\n" +
            "    AND episode_id = :episodeId AND date(expire_date) >= datetime('now','localtime')\n" +
            "    LIMIT 1\n")
    DownloadVideoTable getDownloadVideo(int movieId, String videoResolution, int userId, int episodeId);

    /**
     * Unlike the query above, rows with an empty expire_date are kept, and no resolution, episode
     * or status filter applies, so every matching episode and resolution is returned.
     */
    @Query("\n    SELECT * FROM DownloadVideoTable\n" +
            "    WHERE video_id = :movieId\n" +
            "    AND user_id = :userId\n" +
            "    AND (expire_date = '' OR date(expire_date) >= datetime('now','localtime'))\n")
    List<DownloadVideoTable> getDownloadVideoByUserId(int movieId, int userId);

    /**
     * Matches only status 2 rows, with no expiry check; returns null when none match.
     */
    @Query("\n    SELECT * FROM DownloadVideoTable\n" +
            "    WHERE user_id = :userId\n" +
            "      AND download_file_url = :fileUrl\n" +
            "      AND active_status =2\n" +
            "    LIMIT 1\n")
    DownloadVideoTable getDownloadVideoByFileUrlAndPendingStatus(int userId, String fileUrl);

    /**
     * Any status passes, but the row must have an empty or unexpired expire_date.
     */
    @Query("\n    SELECT * FROM DownloadVideoTable\n" +
            "    WHERE user_id = :userId\n" +
            "    AND download_file_url = :fileUrl\n" +
            "    AND (expire_date = '' OR date(expire_date) >= datetime('now','localtime'))\n" +
            "    LIMIT 1\n")
    DownloadVideoTable getDownloadVideoByFileUrl(int userId, String fileUrl);

    /**
     * Overload without resolution: all status 1 rows of the video, expired or not.
     */
    @Query("""
            SELECT * FROM downloadvideotable
                WHERE active_status = 1 
                  AND user_id = :userId 
                  AND video_id = :movieId
            """)
    List<DownloadVideoTable> getSuccessDownloadVideoByMovieId(int userId, int movieId);

    /**
     * Same as the overload above, narrowed to one resolution.
     */
    @Query("""
            SELECT * FROM downloadvideotable
                WHERE active_status = 1 
                  AND user_id = :userId 
                  AND video_id = :movieId
                  AND video_resolution = :videoResolution
            """)
    List<DownloadVideoTable> getSuccessDownloadVideoByMovieId(int userId, int movieId, String videoResolution);

    /**
     * datetime('') is NULL, so rows with an empty expire_date are left out here.
     */
    @Query("""
            SELECT * 
            FROM downloadvideotable 
            WHERE active_status = 1 
              AND user_id = :userId 
              AND datetime(expire_date) >= datetime('now','localtime')
            """)
    List<DownloadVideoTable> getSuccessDownloadVideoWithNoExpire(int userId);

    /**
     * No video or expiry filter: every status 2 row of the user.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE active_status = 2 
              AND user_id = :userId
            """)
    List<DownloadVideoTable> getOnProgressDownloadList(int userId);

    /**
     * Expiry is checked against UTC 'now', not local time as in the earlier queries, so near the
     * boundary the result can differ by the device's UTC offset.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
                WHERE (active_status = 2 OR active_status = 4)
                AND user_id = :userId 
                AND video_id = :movieId 
                AND video_resolution = :resolution
                AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
            """)
    List<DownloadVideoTable> getPendingPauseDownloadVideoWithMovieIdAndResolution(int userId, int movieId, String resolution);

    /**
     * Status 2 only, with no expiry condition, unlike the 2-or-4 query above.
     */
    @Query("""
            SELECT * FROM downloadvideotable
            WHERE active_status = 2
              AND user_id = :userId
              AND video_id = :movieId
              AND video_resolution = :resolution
            """)
    List<DownloadVideoTable> getPendingDownloadVideoWithMovieId(int userId, int movieId, String resolution);

    /**
     * Returns the first matching row or null; no LIMIT, so extra matches are ignored.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE (active_status = 2 OR active_status = 4)
              AND user_id = :userId 
              AND download_id = :downloadId
            """)
    DownloadVideoTable getPendingAndPauseDownloadVideoWithDownloadId(int userId, long downloadId);

    /**
     * Status 4 rows for one video and resolution that have no expiry or are unexpired in UTC
     * terms.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
                WHERE active_status = 4 
                AND user_id = :userId 
                AND video_id = :movieId 
                AND video_resolution = :resolution 
                AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
                    """)
    List<DownloadVideoTable> getPauseDownloadVideoWithMovieId(int userId, int movieId, String resolution);

    /**
     * Ignores resolution and expiry, so it also returns expired status 2 or 4 rows.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE (active_status = 2 OR active_status = 4)
              AND user_id = :userId 
              AND video_id = :movieId
            """)
    List<DownloadVideoTable> getPendingAndPauseDownloadVideoWithMovieId(int userId, int movieId);

    /**
     * All status 1 rows, including expired ones; compare the query that filters by expiry.
     */
    @Query("""
            SELECT * 
            FROM downloadvideotable 
            WHERE active_status = 1 
              AND user_id = :userId
            """)
    List<DownloadVideoTable> getSuccessDownloadVideo(int userId);

    /**
     * Any status; returns null when the user has no row with this download id.
     */
    @Query("""
            SELECT * FROM downloadvideotable
            WHERE user_id = :userId 
              AND download_id = :downloadId
            """)
    DownloadVideoTable getVideoByDownloadId(int userId, long downloadId);

    /**
     * Room expands the list into one bind parameter per element. Rows with an empty expire_date
     * are excluded because datetime('') is NULL.
     */
    @Query("""
            SELECT * FROM downloadvideotable
            WHERE active_status = 1 
              AND user_id = :userId 
              AND video_id = :movieId 
              AND video_resolution = :videoResolution
              AND episode_id IN (:episodeList)
              AND datetime(expire_date) >= datetime('now')
            """)
    List<DownloadVideoTable> getVideosByEpisodes(int userId, int movieId, String videoResolution,
                                                 List<Integer> episodeList);

    /**
     * Clears the table for every user; the returned count is the number of rows removed.
     */
    @Query("""
            DELETE FROM downloadvideotable
            """)
    Integer deleteAll();

    /**
     * Statuses 1, 2 and 4 together; rows with any other status value are never returned.
     */
    @Query("""
            SELECT *
            FROM downloadvideotable
            WHERE (active_status = 1 OR active_status = 2 OR active_status = 4)
              AND user_id = :userId
            """)
    List<DownloadVideoTable> getAllOfflineDownloadVideo(int userId);

    /**
     * Same set as above but ordered by id, re-emitted as a new list on each table change.
     */
    @Query("""
            SELECT * 
            FROM downloadvideotable
            WHERE (active_status = 1 OR active_status = 2 OR active_status = 4)
              AND user_id = :userId 
            ORDER BY id ASC
            """)
    Flow<List<DownloadVideoTable>> getAllOfflineDownloadVideoWithFlow(int userId);

    /**
     * Removes the matching rows in every status; the return value is the deleted row count, 0 when
     * nothing matched.
     */
    @Query("""
            DELETE FROM downloadvideotable 
            WHERE video_id = :movieId 
              AND episode_id = :episodeId 
              AND user_id = :userId
              AND video_resolution = :videoResolution
            """)
    Integer deleteByVideoIdAndEpisodeId(int movieId, int episodeId, int userId, String videoResolution);

    /**
     * Resolution is not part of the match here, so every row sharing the download id for this
     * video is removed.
     */
    @Query("""
            DELETE FROM downloadvideotable 
            WHERE video_id = :movieId 
              AND download_id = :downloadId 
              AND user_id = :userId
            """)
    Integer deleteByVideoIdAndDownloadId(int movieId, long downloadId, int userId);

    /**
     * No status or expiry filter; returns the first matching row or null.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE user_id = :userId 
              AND video_id = :movieId 
              AND episode_id = :episodeId
            """)
    DownloadVideoTable getDownloadVideoByMovieIdAndEpisodeId(int userId, int movieId, int episodeId);

    /**
     * Each emission is the full current list, empty when nothing matches.
     */
    @Query("""
                SELECT * FROM downloadvideotable 
                WHERE user_id = :userId 
                  AND video_id = :movieId 
                  AND episode_id = :episodeId 
                  AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
                """)
    Flow<List<DownloadVideoTable>> getDownloadVideoByMovieIdAndEpisodeIdWithFlow(int userId, int movieId, int episodeId);

    /**
     * Single-row form of the status 1, 2 or 4 set for one episode; null when none.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE (active_status = 1 OR active_status = 2 OR active_status = 4) 
            AND user_id = :userId 
            AND video_id = :movieId 
            AND episode_id = :episodeId
            """)
    DownloadVideoTable getAllOfflineDownloadVideoByMovieIdAndEpisodeId(int userId, int movieId, int episodeId);

    /**
     * Covers every episode and status of the video, keeping rows with no or unexpired expiry.
     */
    @Query("""
            SELECT * FROM downloadvideotable 
            WHERE user_id = :userId 
              AND video_id = :movieId 
              AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
            """)
    Flow<List<DownloadVideoTable>> getDownloadVideoByMovieIdWithFlow(int userId, int movieId);

    /**
     * The implementation (DownloadVideoDAO_Impl) binds its first argument as video_id and its second as
     * user_id, whatever the names here say: callers pass the video id first.
     */
    @Query("""
            SELECT * FROM DownloadVideoTable
            WHERE video_id = :movieId
              AND user_id = :userId
              AND (expire_date = '' OR datetime(expire_date) >= datetime('now','localtime'))
            """)
    Flow<List<DownloadVideoTable>> getDownloadVideoByUserIdWithFlow(int userId, int movieId);

    /**
     * Uses Room's default conflict strategy, which aborts and throws if the primary key already
     * exists.
     */
    @Insert
    void insertDownloadVideo(DownloadVideoTable downloadVideoTable);

    /**
     * Matches the row by the entity's primary key; a row that is not stored is left unchanged.
     */
    @Update
    void updateDownloadVideo(DownloadVideoTable downloadVideoTable);

    /**
     * Deletes by primary key only, regardless of the other field values.
     */
    @Delete
    void deleteDownloadVideo(DownloadVideoTable downloadVideoTable);
}
