/*
 * Reads and writes rows of the SQLite table DownloadVideoTable for the DownloadVideoDAO interface,
 * converting each row to and from a DownloadVideoTable object through Room's statement API. Writes
 * use three adapters built once in init, and each write runs inside a write transaction through
 * performBlocking. Blocking reads prepare a statement, bind arguments by 1-based position, resolve
 * result columns by name, and copy each stepped row into a new object. Flow-returning reads hand
 * the same block to createFlow, which runs it again after changes to the table. Every read filters
 * by user_id, and most also filter by active_status values 1, 2 or 4 and by an expire_date test
 * against the current time; the companion object repeats several of these statements as static
 * functions that run on a connection the caller supplies.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds no mutable state once init finishes: the database reference and the three adapters are
 * fixed. Each method gets a connection from the database for the length of one call, through
 * performBlocking for blocking calls or createFlow for observed ones. The read methods differ only
 * in their WHERE clauses and bindings; the copy from row to object is the same in each.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName", "LocalVariableName")
class DownloadVideoDAO_Impl(
  __db: RoomDatabase,
) : DownloadVideoDAO {
  /**
   * Database that every method runs against. performBlocking and createFlow take a connection from
   * it for one call and give it back afterwards, so no connection is kept between calls.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT text and the binding of all twenty columns. It is used by insertDownloadVideo
   * and by the companion's performInsert, which reaches it through an instance.
   */
  private val __insertAdapterOfDownloadVideoTable: EntityInsertAdapter<DownloadVideoTable>

  /**
   * Deletes by primary key alone and reads only id from the entity it is given. The other fields
   * may be stale or default without changing which row is removed.
   */
  private val __deleteAdapterOfDownloadVideoTable: EntityDeleteOrUpdateAdapter<DownloadVideoTable>

  /**
   * Rewrites every column of the row whose id equals the entity's id. It is shared by
   * updateDownloadVideo and the companion's performUpdate.
   */
  private val __updateAdapterOfDownloadVideoTable: EntityDeleteOrUpdateAdapter<DownloadVideoTable>
  /**
   * Stores the database and builds the three adapters. The adapters only describe SQL text and
   * bindings, and they receive a connection when they run, so building them here does not touch
   * the database.
   */
  init {
    this.__db = __db
    // bind fills placeholders 1 to 20 in the order of the column list written in createQuery. A
    // column added to or moved in that list needs the same change here; otherwise values land in
    // the wrong column, with no error when both columns have the same type.
    this.__insertAdapterOfDownloadVideoTable = object : EntityInsertAdapter<DownloadVideoTable>() {
      // OR ABORT makes a constraint clash, such as an existing id, stop this statement with an
      // error and undo its partial change instead of replacing the row. nullif(?, 0) turns a bound
      // id of 0 into NULL, so an entity with id 0 never stores 0 as its key; on an integer primary
      // key, SQLite then picks the next rowid.
      override fun createQuery(): String = """
        |INSERT OR ABORT INTO `DownloadVideoTable` (`id`,`user_id`,`video_id`,`type`,`download_id`,`active_status`,`file_name`,`video_name`,`video_image`,`video_path`,`last_watch_date`,`create_date`,`expire_date`,`video_resolution`,`episode_id`,`progress_percent`,`size_desc`,`time_left`,`total_file_size`,`download_file_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin()

      // Int fields are widened with toLong because the statement binds integers only as 64-bit
      // values; widening never changes the number.
      override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        // Property names and column names differ in places: movieId goes to video_id, videoTitle
        // to video_name and image to video_image. A search by column name will therefore not find
        // the property.
        statement.bindLong(3, entity.movieId.toLong())
        statement.bindLong(4, entity.type.toLong())
        // downLoadId is already a Long and is bound without conversion, so download ids above the
        // Int range come back unchanged.
        statement.bindLong(5, entity.downLoadId)
        statement.bindLong(6, entity.activeStatus.toLong())
        // Placeholders 7 to 14 and 17 to 18 are bound from non-null String properties with
        // bindText, which takes no null. An empty string is stored as an empty string, not as
        // NULL.
        statement.bindText(7, entity.fileName)
        statement.bindText(8, entity.videoTitle)
        statement.bindText(9, entity.image)
        statement.bindText(10, entity.videoPath)
        // Dates are bound as plain text. The expiry tests in the reads parse expire_date with
        // SQLite's date() and datetime(), so only strings those functions can parse take part in
        // an expiry comparison.
        statement.bindText(11, entity.lastWatchDate)
        statement.bindText(12, entity.createDate)
        statement.bindText(13, entity.expireDate)
        statement.bindText(14, entity.videoResolution)
        statement.bindLong(15, entity.episodeId.toLong())
        statement.bindLong(16, entity.progressPercent.toLong())
        statement.bindText(17, entity.sizeDesc)
        statement.bindText(18, entity.timeLeft)
        // total_file_size and download_file_url are the only nullable properties. Copying each
        // into a local first lets the compiler smart-cast it once, and a null is bound as SQL
        // NULL, so the column reads back as null instead of 0.
        val _tmpTotalFileSize: Long? = entity.totalFileSize
        if (_tmpTotalFileSize == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpTotalFileSize)
        }
        // Same null handling for the URL. A stored NULL URL never satisfies download_file_url = ?
        // in the lookups by URL, because = with NULL is never true.
        val _tmpDownloadFileUrl: String? = entity.downloadFileUrl
        if (_tmpDownloadFileUrl == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpDownloadFileUrl)
        }
      }
    }
    // handle prepares the DELETE, binds the entity and returns the count of removed rows: 1 when a
    // row has that id, 0 when none has.
    this.__deleteAdapterOfDownloadVideoTable = object : EntityDeleteOrUpdateAdapter<DownloadVideoTable>() {
      override fun createQuery(): String = "DELETE FROM `DownloadVideoTable` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Binds the twenty SET values in the insert's order and then the id a second time for the
    // WHERE clause, 21 placeholders in all.
    this.__updateAdapterOfDownloadVideoTable = object : EntityDeleteOrUpdateAdapter<DownloadVideoTable>() {
      // SET also assigns id, but from the same entity.id that WHERE matches, so this statement
      // never changes the key. A row that does not exist is not created; the update then changes 0
      // rows.
      override fun createQuery(): String = """
        |UPDATE OR ABORT `DownloadVideoTable` SET `id` = ?,`user_id` = ?,`video_id` = ?,`type` = ?,`download_id` = ?,`active_status` = ?,`file_name` = ?,`video_name` = ?,`video_image` = ?,`video_path` = ?,`last_watch_date` = ?,`create_date` = ?,`expire_date` = ?,`video_resolution` = ?,`episode_id` = ?,`progress_percent` = ?,`size_desc` = ?,`time_left` = ?,`total_file_size` = ?,`download_file_url` = ? WHERE `id` = ?
        """.trimMargin()

      // Placeholders 1 to 20 mirror the insert binding one for one, and keeping them identical is
      // what lines the SET list up with its columns. handle prepares this statement anew on each
      // call's connection.
      override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        statement.bindLong(3, entity.movieId.toLong())
        statement.bindLong(4, entity.type.toLong())
        statement.bindLong(5, entity.downLoadId)
        statement.bindLong(6, entity.activeStatus.toLong())
        statement.bindText(7, entity.fileName)
        statement.bindText(8, entity.videoTitle)
        statement.bindText(9, entity.image)
        statement.bindText(10, entity.videoPath)
        statement.bindText(11, entity.lastWatchDate)
        statement.bindText(12, entity.createDate)
        statement.bindText(13, entity.expireDate)
        statement.bindText(14, entity.videoResolution)
        statement.bindLong(15, entity.episodeId.toLong())
        statement.bindLong(16, entity.progressPercent.toLong())
        statement.bindText(17, entity.sizeDesc)
        statement.bindText(18, entity.timeLeft)
        val _tmpTotalFileSize: Long? = entity.totalFileSize
        if (_tmpTotalFileSize == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpTotalFileSize)
        }
        val _tmpDownloadFileUrl: String? = entity.downloadFileUrl
        if (_tmpDownloadFileUrl == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpDownloadFileUrl)
        }
        // Placeholder 21 is the WHERE key. Example: an entity with id 12 rewrites only the row
        // with id 12, and handle reports 1; with no such row it reports 0.
        statement.bindLong(21, entity.id.toLong())
      }
    }
  }

  /**
   * Runs the insert as one write transaction. The rowid that the insert could report is dropped,
   * so the caller gets no generated id back from this call.
   */
  override fun insertDownloadVideo(video: DownloadVideoTable) {
    // false, true asks for a writable connection and a transaction. The call blocks the calling
    // thread until the block finishes, and an exception in the block, such as an OR ABORT clash,
    // rolls the transaction back and reaches the caller.
    performBlocking(this.__db, false, true) { _connection ->
      __insertAdapterOfDownloadVideoTable.insert(_connection, video)
    }
  }

  /**
   * Returns nothing, so the changed-row count from handle is lost: updating an id that has no row
   * ends quietly with no change.
   */
  override fun updateDownloadVideo(video: DownloadVideoTable) {
    // Takes a writable connection and opens a transaction, as the insert does; the update
    // statement lives only for this call.
    performBlocking(this.__db, false, true) { _connection ->
      __updateAdapterOfDownloadVideoTable.handle(_connection, video)
    }
  }

  /**
   * Deletes by id inside a write transaction. As with the update, a missing row ends quietly
   * because the count from handle is discarded.
   */
  override fun deleteDownloadVideo(video: DownloadVideoTable) {
    performBlocking(this.__db, false, true) { _connection ->
      __deleteAdapterOfDownloadVideoTable.handle(_connection, video)
    }
  }

  /**
   * Empties the table for every user at once and returns how many rows were removed. The result
   * type is nullable, yet the block always assigns it unless the statement throws.
   */
  override fun deleteAll(): Int? = performBlocking(this.__db, false, true) { _connection ->
    val _result: Int?
    val _sql: String = "DELETE FROM downloadvideotable"
    // use closes the statement even if step throws. Example: with five rows stored the call
    // returns 5, and on an empty table it returns 0.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // getTotalChangedRows asks SQLite how many rows the most recent statement on this connection
      // changed. Reading it in the same block, straight after step, keeps any later statement from
      // replacing that number.
      _result = getTotalChangedRows(_connection)
    }
    // Returned after use has closed the statement; the count is already fixed by then.
    _result
  }

  /**
   * Deletes the rows of one user that match a video, an episode and a resolution together, and
   * returns how many went. The table is spelled in lower case, and SQLite compares table names
   * without regard to case, so this is the same table.
   */
  override fun deleteByVideoIdAndEpisodeId(
    videoId: Int,
    episodeId: Int,
    userId: Int,
    videoResolution: String,
  ): Int? = performBlocking(this.__db, false, true) { _connection ->
    val _result: Int?
    val _sql: String = """
        |
        |    DELETE FROM downloadvideotable
        |    WHERE video_id = ?
        |      AND episode_id = ?
        |      AND user_id = ?
        |      AND video_resolution = ?
        |    
        """.trimMargin()
    // Placeholders follow the WHERE text: 1 video_id, 2 episode_id, 3 user_id, 4 video_resolution.
    // Reordering the conditions in the SQL means renumbering these binds.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, videoId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, episodeId.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 4
      // Resolution is compared with =, so under the default binary collation it must match
      // exactly, including letter case and spaces.
      _stmt.bindText(_argIndex, videoResolution)
      // A DELETE yields no result rows. step runs it to completion, and its Boolean result is
      // ignored.
      _stmt.step()
      // Example: the user has rows for video 7, episode 3 in two resolutions, one row each.
      // Passing one of those resolutions deletes one row and returns 1.
      _result = getTotalChangedRows(_connection)
    }
    // The count is handed back after the statement is closed; no match gives 0, not null.
    _result
  }

  /**
   * Same shape as deleteByVideoIdAndEpisodeId, but keyed by download_id with no episode or
   * resolution test. Every row of that user and video holding the download id is removed.
   */
  override fun deleteByVideoIdAndDownloadId(
    videoId: Int,
    downloadId: Long,
    userId: Int,
  ): Int? = performBlocking(this.__db, false, true) { _connection ->
    val _result: Int?
    val _sql: String = """
        |
        |    DELETE FROM downloadvideotable
        |    WHERE video_id = ?
        |      AND download_id = ?
        |      AND user_id = ?
        |    
        """.trimMargin()
    // Placeholders are 1 video_id, 2 download_id, 3 user_id, and the parameter order matches.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, videoId.toLong())
      _argIndex = 2
      // downloadId is a Long and is bound as is, matching how the insert stored downLoadId.
      _stmt.bindLong(_argIndex, downloadId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userId.toLong())
      _stmt.step()
      // Counts only this DELETE: two matching rows give 2, none give 0.
      _result = getTotalChangedRows(_connection)
    }
    _result
  }

  /**
   * Returns one row for video, resolution, user and episode, or null. The expiry test has no
   * empty-string branch: date() of an empty or unparsable expire_date is NULL, the comparison is
   * then NULL, and the row is skipped.
   */
  override fun getDownloadVideo(
    videoId: Int,
    videoResolution: String,
    userId: Int,
    episodeId: Int,
  ): DownloadVideoTable? = performBlocking(this.__db, true, false) { _connection ->
    val _result: DownloadVideoTable?
    val _sql: String = """
        |
        |    SELECT * FROM DownloadVideoTable
        |    WHERE video_id = ?
        |    AND video_resolution = ?
        |    AND user_id = ?
        |    AND episode_id = ? AND date(expire_date) >= datetime('now','localtime')
        |    LIMIT 1
        |
        """.trimMargin()
    // The enclosing performBlocking was given true, false: a read-only connection and no
    // transaction, so this lookup does not take the write lock.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binding follows the placeholders: 1 video_id, 2 video_resolution, 3 user_id, 4 episode_id,
      // which is also the parameter order.
      _stmt.bindLong(_argIndex, videoId.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, videoResolution)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, episodeId.toLong())
      // Column positions are resolved by name once, before the first step. Because they are looked
      // up by name, the reads stay correct if the column order of SELECT * changes.
      // getColumnIndexOrThrow throws when a name is missing, so a renamed column fails here
      // instead of reading the wrong value.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
      val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
      val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
      val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
      val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
      val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
      val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
      val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
      val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
      val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
      val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
      val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
      val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
      val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
      val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
      // LIMIT 1 leaves at most one row: step returns true once if a row matched and false if none
      // did, which chooses between the object and null.
      if (_stmt.step()) {
        val _tmpId: Int
        // Integer columns come back as Long and are narrowed with toInt, which keeps the low 32
        // bits; a stored 4294967297 would read back as 1.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpUserId: Int
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
        val _tmpVideoId: Int
        _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpDownloadId: Long
        // download_id is kept as Long, the one integer column read without narrowing.
        _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
        val _tmpActiveStatus: Int
        _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
        val _tmpFileName: String
        // Text columns are read straight into non-null String locals. Only the two columns that
        // the entity declares nullable get the isNull handling below.
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpVideoName: String
        _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
        val _tmpVideoImage: String
        _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
        val _tmpVideoPath: String
        _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
        val _tmpLastWatchDate: String
        _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
        val _tmpCreateDate: String
        _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
        val _tmpExpireDate: String
        _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
        val _tmpVideoResolution: String
        _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
        val _tmpEpisodeId: Int
        _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
        val _tmpProgressPercent: Int
        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
        val _tmpSizeDesc: String
        _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
        val _tmpTimeLeft: String
        _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
        val _tmpTotalFileSize: Long?
        if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
          _tmpTotalFileSize = null
        } else {
          // Reached only for a non-NULL size; the stored Long is kept without narrowing.
          _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
        }
        val _tmpDownloadFileUrl: String?
        if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
          _tmpDownloadFileUrl = null
        } else {
          _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
        }
        // Arguments are positional and must follow DownloadVideoTable's primary constructor. Many
        // neighbours share a type, so two swapped String columns would still compile and silently
        // trade values.
        _result =
            DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
      } else {
        // No matching row gives null, including the case where the only candidate failed the
        // expiry test.
        _result = null
      }
    }
    // Returned after use has closed the statement; the object holds copied values and does not
    // depend on the statement.
    _result
  }

  /**
   * Finds the first row for a user and download URL that has not expired. Unlike getDownloadVideo,
   * an empty expire_date passes through the first OR branch, so rows stored with no expiry are
   * found too.
   */
  override fun getDownloadVideoByFileUrl(userId: Int, fileUrl: String): DownloadVideoTable? = performBlocking(this.__db, true, false) { _connection ->
    val _result: DownloadVideoTable?
    val _sql: String = """
        |
        |    SELECT * FROM DownloadVideoTable
        |    WHERE user_id = ?
        |    AND download_file_url = ?
        |    AND (expire_date = '' OR date(expire_date) >= datetime('now','localtime'))
        |    LIMIT 1
        |
        """.trimMargin()
    // The SQL text starts with a newline and indentation left by trimMargin; SQLite ignores that
    // whitespace.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholder 1 is user_id and placeholder 2 is the URL text. The URL must match exactly,
      // and a row with a NULL URL never matches.
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, fileUrl)
      // Each read method resolves its own column indices, because each one prepares its own
      // statement.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
      val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
      val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
      val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
      val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
      val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
      val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
      val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
      val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
      val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
      val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
      val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
      val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
      val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
      val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
      // A single step reads the one row that LIMIT 1 allows; step returning false leaves the
      // result null.
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpUserId: Int
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
        val _tmpVideoId: Int
        _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpDownloadId: Long
        _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
        val _tmpActiveStatus: Int
        _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpVideoName: String
        _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
        val _tmpVideoImage: String
        _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
        val _tmpVideoPath: String
        _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
        val _tmpLastWatchDate: String
        _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
        val _tmpCreateDate: String
        _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
        val _tmpExpireDate: String
        _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
        val _tmpVideoResolution: String
        _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
        val _tmpEpisodeId: Int
        _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
        val _tmpProgressPercent: Int
        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
        val _tmpSizeDesc: String
        _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
        val _tmpTimeLeft: String
        _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
        val _tmpTotalFileSize: Long?
        if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
          _tmpTotalFileSize = null
        } else {
          _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
        }
        val _tmpDownloadFileUrl: String?
        if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
          _tmpDownloadFileUrl = null
        } else {
          _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
        }
        // The row is returned whatever its active_status; this lookup filters only on user, URL
        // and expiry.
        _result =
            DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
      } else {
        _result = null
      }
    }
    _result
  }

  /**
   * Returns the first row for a user and URL whose active_status is exactly 2, with no expiry test
   * at all. It returns null when no row has that status.
   */
  override fun getDownloadVideoByFileUrlAndPendingStatus(userId: Int, fileUrl: String): DownloadVideoTable? = performBlocking(this.__db, true, false) { _connection ->
    val _result: DownloadVideoTable?
    val _sql: String = """
        |
        |    SELECT * FROM DownloadVideoTable
        |    WHERE user_id = ?
        |      AND download_file_url = ?
        |      AND active_status =2
        |    LIMIT 1
        |
        """.trimMargin()
    // The status value 2 is written into the SQL text rather than bound, so only the user and the
    // URL are bound.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId.toLong())
      _argIndex = 2
      // Example: a row whose URL differs only by a trailing slash does not match, because =
      // compares the text exactly.
      _stmt.bindText(_argIndex, fileUrl)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
      val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
      val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
      val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
      val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
      val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
      val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
      val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
      val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
      val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
      val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
      val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
      val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
      val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
      val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
      // Example: if the only row for that URL has active_status 1, step returns false and the
      // method gives null.
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpUserId: Int
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
        val _tmpVideoId: Int
        _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpDownloadId: Long
        _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
        val _tmpActiveStatus: Int
        // active_status reads back as 2 on any row returned here, since the filter admits nothing
        // else.
        _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpVideoName: String
        _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
        val _tmpVideoImage: String
        _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
        val _tmpVideoPath: String
        _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
        val _tmpLastWatchDate: String
        _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
        val _tmpCreateDate: String
        _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
        val _tmpExpireDate: String
        _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
        val _tmpVideoResolution: String
        _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
        val _tmpEpisodeId: Int
        _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
        val _tmpProgressPercent: Int
        _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
        val _tmpSizeDesc: String
        _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
        val _tmpTimeLeft: String
        _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
        val _tmpTotalFileSize: Long?
        if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
          _tmpTotalFileSize = null
        } else {
          _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
        }
        val _tmpDownloadFileUrl: String?
        if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
          _tmpDownloadFileUrl = null
        } else {
          _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
        }
        _result =
            DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
      } else {
        _result = null
      }
    }
    _result
  }

  /**
   * Returns every row of one user, video and resolution that meets three tests: episode_id is in
   * episodeList, active_status is 1, and expire_date is at or after the current UTC time.
   */
  override fun getVideosByEpisodes(
    userId: Int,
    videoId: Int,
    videoResolution: String,
    episodeList: List<Int>,
  ): List<DownloadVideoTable> {
    // The SQL is assembled on each call, before any connection is taken, because the number of IN
    // placeholders depends on the size of episodeList.
    val _stringBuilder: StringBuilder = StringBuilder()
    // The newlines and indentation appended around each condition only lay out the text; SQLite
    // ignores them.
    _stringBuilder.append("\n")
    _stringBuilder.append("    SELECT * FROM downloadvideotable")
    _stringBuilder.append("\n")
    // active_status 1 is written into the text. Only user, video, resolution and the episode ids
    // are bound.
    _stringBuilder.append("    WHERE active_status = 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("      AND user_id = ?")
    _stringBuilder.append("\n")
    _stringBuilder.append("      AND video_id = ?")
    _stringBuilder.append("\n")
    _stringBuilder.append("      AND video_resolution = ?")
    _stringBuilder.append("\n")
    // The parenthesis opened here closes right after the placeholders are appended.
    _stringBuilder.append("      AND episode_id IN (")
    // The size is read once here, and the binding loop below must bind exactly this many ids to
    // fill the placeholders written now.
    val _inputSize: Int = episodeList.size
    // appendPlaceholders writes one ? per element with commas between, so three episodes give IN
    // (?,?,?). An empty list gives IN (), which SQLite accepts as matching nothing, so the result
    // is then empty.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    // datetime('now') without a modifier is UTC. There is no empty-string branch, so a row with an
    // empty or unparsable expire_date gets NULL here and is left out.
    _stringBuilder.append("      AND datetime(expire_date) >= datetime('now')")
    _stringBuilder.append("\n")
    // The finished string is captured by the block below and prepared on the connection that
    // performBlocking provides.
    val _sql: String = _stringBuilder.toString()
    // true, false asks for a read-only connection without a transaction.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // user_id takes placeholder 1 and video_id takes placeholder 2, following the order of the
        // conditions appended above.
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        // Resolution is placeholder 3. The fixed arguments take 1 to 3, and the episode ids
        // follow.
        _stmt.bindText(_argIndex, videoResolution)
        _argIndex = 4
        // Episode ids fill placeholders from 4 upward in list order. Example: [5, 6, 7] binds 5 at
        // 4, 6 at 5 and 7 at 6, leaving _argIndex at 7. A repeated id is bound twice but matches
        // its rows only once, since IN is a membership test.
        for (_item: Int in episodeList) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // As in the other reads, columns are looked up after binding, against the prepared
        // statement's result columns, before any row is stepped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        // Every matching row is collected. With no ORDER BY, the list order is whatever SQLite
        // produces.
        while (_stmt.step()) {
          val _item_1: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item_1 =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          // Each row becomes a new object, appended in read order. An empty result leaves an empty
          // list, never null.
          _result.add(_item_1)
        }
      }
      // The list becomes the value of performBlocking and so the method's result.
      _result
    }
  }

  /**
   * Lists every row of a user whose active_status is 1, 2 or 4, with no expiry test. Example: a
   * row with status 3 is never returned, while an expired row with status 1 still is.
   */
  public override fun getAllOfflineDownloadVideo(userId: Int): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 1 OR active_status = 2 OR active_status = 4)
        |      AND user_id = ?
        |    
        """.trimMargin()
    // The single user_id placeholder is the only bound argument; the status values are part of the
    // SQL text.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        // There is no ORDER BY here, unlike the Flow variant below, so the query does not fix the
        // order of the list.
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          // active_status on each returned row is 1, 2 or 4, the only values the filter admits.
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Same filter as getAllOfflineDownloadVideo, sorted by id ascending and returned as a Flow.
   * Nothing runs until the Flow is collected; createFlow then runs the block and runs it again
   * after writes to the watched table, emitting a new list each time.
   */
  public override fun getAllOfflineDownloadVideoWithFlow(userId: Int): Flow<List<DownloadVideoTable>> {
    // The SQL is a fixed string, built once per call of this method and shared by every rerun of
    // the Flow it returns.
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 1 OR active_status = 2 OR active_status = 4)
        |      AND user_id = ?
        |    ORDER BY id ASC
        |    
        """.trimMargin()
    // false means no transaction around the query. The array names the tables whose changes
    // trigger a rerun, so writes to other tables never refresh this list.
    return createFlow(__db, false, arrayOf<String>("downloadvideotable")) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      // The block is reused on every rerun. Each run prepares a new statement and closes it
      // through use before the list is emitted.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // ORDER BY id ASC keeps the order stable from one emission to the next. Example: ids 9, 2
        // and 5 always come out as 2, 5, 9.
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      // Each run returns a new list for the Flow to emit. An empty list is emitted when the user
      // has no matching rows.
      _result
    }
  }

  /**
   * Returns one row of a user, video and episode whose active_status is 1, 2 or 4, or null. The
   * SQL has no LIMIT: a single step reads the first row SQLite yields and ignores any others, and
   * without ORDER BY the query does not fix which row that is.
   */
  public override fun getAllOfflineDownloadVideoByMovieIdAndEpisodeId(
    userId: Int,
    videoId: Int,
    episodeId: Int,
  ): DownloadVideoTable? {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 1 OR active_status = 2 OR active_status = 4)
        |    AND user_id = ?
        |    AND video_id = ?
        |    AND episode_id = ?
        |    
        """.trimMargin()
    // Read-only, with no transaction. The placeholders are 1 user_id, 2 video_id, 3 episode_id.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: DownloadVideoTable?
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, episodeId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Only the first row is read. If two rows match, say with statuses 1 and 2, one of them is
        // returned and the other goes unreported.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _result =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
        } else {
          // Gives null when no row has status 1, 2 or 4 for that key, even if rows with other
          // statuses exist.
          _result = null
        }
      }
      _result
    }
  }

  /**
   * Like getAllOfflineDownloadVideoByMovieIdAndEpisodeId but with no status filter: a row with any
   * active_status and any expire_date can be returned.
   */
  public override fun getDownloadVideoByMovieIdAndEpisodeId(
    userId: Int,
    videoId: Int,
    episodeId: Int,
  ): DownloadVideoTable? {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE user_id = ?
        |      AND video_id = ?
        |      AND episode_id = ?
        |    
        """.trimMargin()
    // Same three bindings in the same order: user, video, episode.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: DownloadVideoTable?
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, episodeId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Reads the first row only, or gives null when the user has no row for that video and
        // episode.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _result =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
        } else {
          _result = null
        }
      }
      _result
    }
  }

  /**
   * Emits, as a Flow, every row of a user, video and episode whose expire_date is empty or at or
   * after the current UTC time. active_status is not filtered.
   */
  public override fun getDownloadVideoByMovieIdAndEpisodeIdWithFlow(
    userId: Int,
    videoId: Int,
    episodeId: Int,
  ): Flow<List<DownloadVideoTable>> {
    // This expiry clause tests for the empty string first and then compares datetime() of
    // expire_date with UTC now. It is the same clause the blocking pause and pending-pause queries
    // use.
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE user_id = ?
        |      AND video_id = ?
        |      AND episode_id = ?
        |      AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
        |    
        """.trimMargin()
    // Watches downloadvideotable, so any insert, update or delete in that table reruns the query
    // and emits again, including changes to rows of other users.
    return createFlow(__db, false, arrayOf<String>("downloadvideotable")) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, episodeId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Example: three rows, with an empty expire_date, a future one and a past one, give a list
        // of two. Once the future date passes, the list changes only when a write to the table
        // triggers a rerun, since time alone triggers none.
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Emits every row of a user and video, across all episodes, whose expire_date is empty or at or
   * after the current UTC time.
   */
  public override fun getDownloadVideoByMovieIdWithFlow(userId: Int, videoId: Int):
      Flow<List<DownloadVideoTable>> {
    // Same expiry clause as the episode-level Flow above, without the episode condition, so every
    // episode of the video can appear.
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE user_id = ?
        |      AND video_id = ?
        |      AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf<String>("downloadvideotable")) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are 1 user_id and 2 video_id; the parameter order userId, videoId matches.
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Example: a video with three downloaded episodes, one of them expired, emits a list of
        // two elements.
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Blocking list of a user's rows for one video whose expire_date is empty or passes a date()
   * test against local time. Parameters come as videoId then userId, the same order as the
   * placeholders.
   */
  public override fun getDownloadVideoByUserId(videoId: Int, userId: Int):
      List<DownloadVideoTable> {
    // datetime('now','localtime') is the current time in the device's local zone, while several
    // other queries here compare with UTC through datetime('now'). The two kinds of test can
    // disagree near an expire_date.
    val _sql: String = """
        |
        |    SELECT * FROM DownloadVideoTable
        |    WHERE video_id = ?
        |    AND user_id = ?
        |    AND (expire_date = '' OR date(expire_date) >= datetime('now','localtime'))
        |
        """.trimMargin()
    // A read-only connection with no transaction is enough, since the block only selects.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // videoId binds to placeholder 1 and userId to placeholder 2, following the WHERE text.
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Flow counterpart of getDownloadVideoByUserId. Its expiry test applies datetime() to
   * expire_date where the blocking version applies date(), so the two can return different rows
   * for the same data.
   */
  public override fun getDownloadVideoByUserIdWithFlow(videoId: Int, userId: Int):
      Flow<List<DownloadVideoTable>> {
    // datetime(expire_date) keeps the time of day, so a row that expires later today still passes
    // this test against the local current time.
    val _sql: String = """
        |
        |    SELECT * FROM DownloadVideoTable
        |    WHERE video_id = ?
        |    AND user_id = ?
        |    AND (expire_date = '' OR datetime(expire_date) >= datetime('now','localtime'))
        |
        """.trimMargin()
    // The watched table is named DownloadVideoTable here, the same spelling the SQL of this method
    // uses.
    return createFlow(__db, false, arrayOf<String>("DownloadVideoTable")) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists every row of a user whose active_status is exactly 2, with no expiry test and no
   * ordering.
   */
  public override fun getOnProgressDownloadList(userId: Int): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE active_status = 2
        |      AND user_id = ?
        |    
        """.trimMargin()
    // The status value is written into the SQL, so user_id is the only bound argument.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Example: rows with statuses 1, 2 and 2 for the user give a list of two elements.
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows for one video and resolution whose active_status is 4 and whose
   * expire_date is empty or at or after the current UTC time.
   */
  public override fun getPauseDownloadVideoWithMovieId(
    userId: Int,
    videoId: Int,
    resolution: String,
  ): List<DownloadVideoTable> {
    // The resolution line of this SQL ends with a trailing space. SQLite treats it as whitespace,
    // and it is not part of the compared value.
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE active_status = 4
        |    AND user_id = ?
        |    AND video_id = ?
        |    AND video_resolution = ? 
        |    AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
        |    
        """.trimMargin()
    // Read-only and without a transaction, like the other blocking lists.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        // resolution binds as text to placeholder 3 and must match exactly.
        _stmt.bindText(_argIndex, resolution)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // Example: two episodes of the video saved at that resolution with status 4, one of them
        // expired, give a list of one element.
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Returns the first row of a user with the given download id whose active_status is 2 or 4, or
   * null. No expiry test is applied.
   */
  public override fun getPendingAndPauseDownloadVideoWithDownloadId(
    userId: Int,
    downloadId: Long,
  ): DownloadVideoTable? {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 2 OR active_status = 4)
        |      AND user_id = ?
        |      AND download_id = ?
        |    
        """.trimMargin()
    // A read-only connection without a transaction serves this single-row lookup.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: DownloadVideoTable?
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        // downloadId binds as a full Long to placeholder 2.
        _stmt.bindLong(_argIndex, downloadId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // There is no LIMIT; only the first row stepped to is read. Example: a download id stored
        // only on a row with status 1 gives null, since 1 is outside the filter.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _result =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
        } else {
          _result = null
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows for one video whose active_status is 2 or 4, across all resolutions and
   * episodes, with no expiry test.
   */
  public override fun getPendingAndPauseDownloadVideoWithMovieId(userId: Int, videoId: Int):
      List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 2 OR active_status = 4)
        |      AND user_id = ?
        |      AND video_id = ?
        |    
        """.trimMargin()
    // Read-only with no transaction; the placeholders are 1 user_id and 2 video_id.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows for one video and resolution whose active_status is exactly 2, with no
   * expiry test.
   */
  public override fun getPendingDownloadVideoWithMovieId(
    userId: Int,
    videoId: Int,
    resolution: String,
  ): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE active_status = 2
        |      AND user_id = ?
        |      AND video_id = ?
        |      AND video_resolution = ?
        |    
        """.trimMargin()
    // Read-only with no transaction; three bound values, with the status fixed in the text.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        // resolution, the third parameter, binds to placeholder 3.
        _stmt.bindText(_argIndex, resolution)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows for one video and resolution whose active_status is 2 or 4 and whose
   * expire_date is empty or at or after the current UTC time. It combines the status set of
   * getPendingAndPauseDownloadVideoWithMovieId with the expiry test of
   * getPauseDownloadVideoWithMovieId.
   */
  public override fun getPendingPauseDownloadVideoWithMovieIdAndResolution(
    userId: Int,
    videoId: Int,
    resolution: String,
  ): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE (active_status = 2 OR active_status = 4)
        |    AND user_id = ?
        |    AND video_id = ?
        |    AND video_resolution = ?
        |    AND (expire_date = '' OR datetime(expire_date) >= datetime('now'))
        |    
        """.trimMargin()
    // The block only selects, so it takes a read-only connection and no transaction.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        // Example: a status 2 row and a status 4 row at that resolution both come back, one of
        // them with an empty expire_date; a status 1 row does not.
        _stmt.bindText(_argIndex, resolution)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists every row of a user whose active_status is 1, whatever its expire_date.
   * getSuccessDownloadVideoWithNoExpire adds the expiry test.
   */
  public override fun getSuccessDownloadVideo(userId: Int): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT *
        |    FROM downloadvideotable
        |    WHERE active_status = 1
        |      AND user_id = ?
        |    
        """.trimMargin()
    // user_id is the only bound value; the status is fixed in the SQL.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows for one video with active_status 1, across every resolution. The
   * three-argument overload further down narrows the list to one resolution.
   */
  public override fun getSuccessDownloadVideoByMovieId(userId: Int, videoId: Int):
      List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE active_status = 1
        |      AND user_id = ?
        |      AND video_id = ?
        |    
        """.trimMargin()
    // Read-only with no transaction; placeholders 1 user_id and 2 video_id.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Lists a user's rows with active_status 1 whose expire_date, read with datetime(), is at or
   * after the current local time. An empty expire_date yields NULL here and is excluded, unlike in
   * the queries that test expire_date = '' first.
   */
  public override fun getSuccessDownloadVideoWithNoExpire(userId: Int): List<DownloadVideoTable> {
    // Trailing spaces after several lines of this SQL are whitespace and change nothing.
    val _sql: String = """
        |
        |    SELECT * 
        |    FROM downloadvideotable 
        |    WHERE active_status = 1 
        |      AND user_id = ? 
        |      AND datetime(expire_date) >= datetime('now','localtime')
        |    
        """.trimMargin()
    // Takes a read-only connection without a transaction; user_id is the one bound value.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * Returns the first row of a user with the given download id, whatever its active_status or
   * expire_date, or null.
   */
  public override fun getVideoByDownloadId(userId: Int, downloadId: Long): DownloadVideoTable? {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE user_id = ?
        |      AND download_id = ?
        |    
        """.trimMargin()
    // A read-only connection with no transaction, as for the other single-row lookups.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: DownloadVideoTable?
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        // downloadId is bound as a Long. The user_id test on placeholder 1 keeps another user's
        // row with the same download id from matching.
        _stmt.bindLong(_argIndex, downloadId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        // There is no LIMIT; if several rows of this user share the download id, only the first
        // one stepped to is read.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _result =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
        } else {
          _result = null
        }
      }
      _result
    }
  }

  /**
   * Overload of getSuccessDownloadVideoByMovieId that takes a resolution; Kotlin picks it when
   * three arguments are passed. It lists the user's rows with active_status 1 for that video and
   * resolution, with no expiry test.
   */
  public override fun getSuccessDownloadVideoByMovieId(
    userId: Int,
    videoId: Int,
    videoResolution: String,
  ): List<DownloadVideoTable> {
    val _sql: String = """
        |
        |    SELECT * FROM downloadvideotable
        |    WHERE active_status = 1
        |      AND user_id = ?
        |      AND video_id = ?
        |      AND video_resolution = ?
        |    
        """.trimMargin()
    // Read-only with no transaction; three values are bound.
    return performBlocking(this.__db, true, false) { _connection ->
      val _result: MutableList<DownloadVideoTable>
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, videoId.toLong())
        _argIndex = 3
        // videoResolution binds as text to placeholder 3, after user and video.
        _stmt.bindText(_argIndex, videoResolution)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "download_id")
        val _columnIndexOfActiveStatus: Int = getColumnIndexOrThrow(_stmt, "active_status")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfVideoName: Int = getColumnIndexOrThrow(_stmt, "video_name")
        val _columnIndexOfVideoImage: Int = getColumnIndexOrThrow(_stmt, "video_image")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "video_path")
        val _columnIndexOfLastWatchDate: Int = getColumnIndexOrThrow(_stmt, "last_watch_date")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "create_date")
        val _columnIndexOfExpireDate: Int = getColumnIndexOrThrow(_stmt, "expire_date")
        val _columnIndexOfVideoResolution: Int = getColumnIndexOrThrow(_stmt, "video_resolution")
        val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episode_id")
        val _columnIndexOfProgressPercent: Int = getColumnIndexOrThrow(_stmt, "progress_percent")
        val _columnIndexOfSizeDesc: Int = getColumnIndexOrThrow(_stmt, "size_desc")
        val _columnIndexOfTimeLeft: Int = getColumnIndexOrThrow(_stmt, "time_left")
        val _columnIndexOfTotalFileSize: Int = getColumnIndexOrThrow(_stmt, "total_file_size")
        val _columnIndexOfDownloadFileUrl: Int = getColumnIndexOrThrow(_stmt, "download_file_url")
        _result = mutableListOf<DownloadVideoTable>()
        while (_stmt.step()) {
          val _item: DownloadVideoTable
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpVideoId: Int
          _tmpVideoId = _stmt.getLong(_columnIndexOfVideoId).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpActiveStatus: Int
          _tmpActiveStatus = _stmt.getLong(_columnIndexOfActiveStatus).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVideoName: String
          _tmpVideoName = _stmt.getText(_columnIndexOfVideoName)
          val _tmpVideoImage: String
          _tmpVideoImage = _stmt.getText(_columnIndexOfVideoImage)
          val _tmpVideoPath: String
          _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          val _tmpLastWatchDate: String
          _tmpLastWatchDate = _stmt.getText(_columnIndexOfLastWatchDate)
          val _tmpCreateDate: String
          _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate)
          val _tmpExpireDate: String
          _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          val _tmpVideoResolution: String
          _tmpVideoResolution = _stmt.getText(_columnIndexOfVideoResolution)
          val _tmpEpisodeId: Int
          _tmpEpisodeId = _stmt.getLong(_columnIndexOfEpisodeId).toInt()
          val _tmpProgressPercent: Int
          _tmpProgressPercent = _stmt.getLong(_columnIndexOfProgressPercent).toInt()
          val _tmpSizeDesc: String
          _tmpSizeDesc = _stmt.getText(_columnIndexOfSizeDesc)
          val _tmpTimeLeft: String
          _tmpTimeLeft = _stmt.getText(_columnIndexOfTimeLeft)
          val _tmpTotalFileSize: Long?
          if (_stmt.isNull(_columnIndexOfTotalFileSize)) {
            _tmpTotalFileSize = null
          } else {
            _tmpTotalFileSize = _stmt.getLong(_columnIndexOfTotalFileSize)
          }
          val _tmpDownloadFileUrl: String?
          if (_stmt.isNull(_columnIndexOfDownloadFileUrl)) {
            _tmpDownloadFileUrl = null
          } else {
            _tmpDownloadFileUrl = _stmt.getText(_columnIndexOfDownloadFileUrl)
          }
          _item =
              DownloadVideoTable(_tmpId,_tmpUserId,_tmpVideoId,_tmpType,_tmpDownloadId,_tmpActiveStatus,_tmpFileName,_tmpVideoName,_tmpVideoImage,_tmpVideoPath,_tmpLastWatchDate,_tmpCreateDate,_tmpExpireDate,_tmpVideoResolution,_tmpEpisodeId,_tmpProgressPercent,_tmpSizeDesc,_tmpTimeLeft,_tmpTotalFileSize,_tmpDownloadFileUrl)
          _result.add(_item)
        }
      }
      _result
    }
  }

  /**
   * The companion's helpers bind through bindAll, so each argument list must follow the
   * placeholder order of its SQL string, not the Kotlin parameter order. Several helpers take
   * their parameters in a different order: queryByResolutionAndEpisode, for example, takes
   * videoResolution first but binds videoId first. None of them opens a transaction or chooses a
   * connection; they run on the connection passed in.
   */
  public companion object {
    /**
     * Returns an empty list: every column maps straight to Long or String through the bind and get
     * calls, so there is no type converter to register.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // The connection-scope blocks of the DAO methods above, callable on their own from the
    // localdatabase Connection*Function classes. Each runs the same SQL as the method named in its
    // comment, with the same bindings.

    private const val SELECT_ALL: String = "SELECT * FROM downloadvideotable WHERE "

    /**
     * SELECT_ALL ends in WHERE so callers can append the condition directly. The parentheses keep
     * the OR inside one term: without them, user_id = ? AND expire_date = '' OR datetime(...)
     * would match rows of every user whose expiry passes.
     */
    private const val NOT_EXPIRED_UTC: String = "(expire_date = '' OR datetime(expire_date) >= datetime('now'))"

    /**
     * Copies the current row into a new entity. Each field looks up its column by name at call
     * time, so the function works for any SELECT * on this table whatever the column order, at a
     * cost of 20 to 22 lookups per row depending on the two nullable columns. It reads the row the
     * statement is on, so it belongs after a step that returned true.
     */
    private fun SQLiteStatement.readRow(): DownloadVideoTable {
      // Returns the raw Long. The call sites apply toInt where the entity holds an Int, and
      // download_id and total_file_size stay Long.
      fun long(name: String): Long = getLong(getColumnIndexOrThrow(this, name))
      // Reads a column as a non-null String. It is used for the non-null text columns and for the
      // URL only after that column has passed the NULL check.
      fun text(name: String): String = getText(getColumnIndexOrThrow(this, name))
      // Only reports whether the column holds SQL NULL; the two optional fields check it before
      // any value is read.
      fun nullable(name: String): Boolean = isNull(getColumnIndexOrThrow(this, name))
      // Arguments follow DownloadVideoTable's constructor order, the same order the instance
      // methods use. The last two fields become null when their column is NULL, instead of reading
      // 0 or a value.
      return DownloadVideoTable(long("id").toInt(), long("user_id").toInt(), long("video_id").toInt(),
          long("type").toInt(), long("download_id"), long("active_status").toInt(), text("file_name"),
          text("video_name"), text("video_image"), text("video_path"), text("last_watch_date"),
          text("create_date"), text("expire_date"), text("video_resolution"), long("episode_id").toInt(),
          long("progress_percent").toInt(), text("size_desc"), text("time_left"),
          if (nullable("total_file_size")) null else long("total_file_size"),
          if (nullable("download_file_url")) null else text("download_file_url"))
    }

    // Binds each argument in order: Int and Long as integers, anything else as text.
    private fun SQLiteStatement.bindAll(args: List<Any>) {
      // SQLite parameters are 1-based, hence i + 1. Example: listOf(7, 3L, "abc") binds 7 and 3 as
      // integers at positions 1 and 2 and "abc" as text at 3; any other type, such as a Double,
      // would be bound as its toString text.
      args.forEachIndexed { i, arg ->
        when (arg) {
          is Int -> bindLong(i + 1, arg.toLong())
          is Long -> bindLong(i + 1, arg)
          else -> bindText(i + 1, arg.toString())
        }
      }
    }

    /**
     * Prepares the SQL, binds args in list order and collects every row through readRow. use
     * closes the statement even if binding or reading throws, and the caller owns the connection
     * and any transaction around it.
     */
    private fun queryList(_connection: SQLiteConnection, _sql: String, args: List<Any>): List<DownloadVideoTable> =
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindAll(args)
        val _result: MutableList<DownloadVideoTable> = mutableListOf()
        // Steps until SQLite reports no more rows; no match gives an empty list, never null.
        while (_stmt.step()) {
          // readRow copies the current row before the next step moves the statement on.
          _result.add(_stmt.readRow())
        }
        _result
      }

    /**
     * Like queryList but reads only the first row. Later matches are never stepped to, and no
     * match gives null.
     */
    private fun queryOne(_connection: SQLiteConnection, _sql: String, args: List<Any>): DownloadVideoTable? =
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindAll(args)
        if (_stmt.step()) _stmt.readRow() else null
      }

    /** getVideosByEpisodes: [_sql] already holds one placeholder per episode id. */
    @JvmStatic
    public fun queryByEpisodes(_sql: String, userId: Int, videoId: Int, videoResolution: String,
        episodeList: List<Int>, _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, _sql, listOf<Any>(userId, videoId, videoResolution) + episodeList)

    /** getDownloadVideoByUserIdWithFlow */
    @JvmStatic
    public fun queryByVideoIdAndUserIdWithFlow(_connection: SQLiteConnection, videoId: Int, userId: Int): List<DownloadVideoTable> =
      queryList(_connection, "SELECT * FROM DownloadVideoTable WHERE video_id = ? AND user_id = ? " +
          "AND (expire_date = '' OR datetime(expire_date) >= datetime('now','localtime'))", listOf(videoId, userId))

    /** getDownloadVideoByMovieIdWithFlow */
    @JvmStatic
    public fun queryByMovieIdWithFlow(_connection: SQLiteConnection, userId: Int, videoId: Int): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "user_id = ? AND video_id = ? AND " + NOT_EXPIRED_UTC, listOf(userId, videoId))

    /** getSuccessDownloadVideoByMovieId(userId, videoId) */
    @JvmStatic
    public fun querySuccessByMovieId(_connection: SQLiteConnection, userId: Int, videoId: Int): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "active_status = 1 AND user_id = ? AND video_id = ?", listOf(userId, videoId))

    /** getDownloadVideoByUserId */
    @JvmStatic
    public fun queryByVideoIdAndUserId(_connection: SQLiteConnection, videoId: Int, userId: Int): List<DownloadVideoTable> =
      queryList(_connection, "SELECT * FROM DownloadVideoTable WHERE video_id = ? AND user_id = ? " +
          "AND (expire_date = '' OR date(expire_date) >= datetime('now','localtime'))", listOf(videoId, userId))

    /** getPendingAndPauseDownloadVideoWithMovieId */
    @JvmStatic
    public fun queryPendingAndPauseByMovieId(_connection: SQLiteConnection, userId: Int, videoId: Int): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "(active_status = 2 OR active_status = 4) AND user_id = ? AND video_id = ?",
          listOf(userId, videoId))

    /** getVideoByDownloadId */
    @JvmStatic
    public fun queryByDownloadId(userId: Int, downloadId: Long, _connection: SQLiteConnection): DownloadVideoTable? =
      queryOne(_connection, SELECT_ALL + "user_id = ? AND download_id = ?", listOf(userId, downloadId))

    /** getPendingAndPauseDownloadVideoWithDownloadId */
    @JvmStatic
    public fun queryPendingAndPauseByDownloadId(userId: Int, downloadId: Long, _connection: SQLiteConnection): DownloadVideoTable? =
      queryOne(_connection, SELECT_ALL + "(active_status = 2 OR active_status = 4) AND user_id = ? AND download_id = ?",
          listOf(userId, downloadId))

    /** getDownloadVideo */
    @JvmStatic
    public fun queryByResolutionAndEpisode(videoResolution: String, videoId: Int, userId: Int, episodeId: Int,
        _connection: SQLiteConnection): DownloadVideoTable? =
      queryOne(_connection, "SELECT * FROM DownloadVideoTable WHERE video_id = ? AND video_resolution = ? " +
          "AND user_id = ? AND episode_id = ? AND date(expire_date) >= datetime('now','localtime') LIMIT 1",
          listOf(videoId, videoResolution, userId, episodeId))

    /** deleteByVideoIdAndEpisodeId: returns the number of deleted rows. */
    @JvmStatic
    public fun executeDeleteByVideoIdAndEpisodeId(videoResolution: String, videoId: Int, episodeId: Int, userId: Int,
        _connection: SQLiteConnection): Int? =
      _connection.prepare("DELETE FROM downloadvideotable WHERE video_id = ? AND episode_id = ? AND user_id = ? " +
          "AND video_resolution = ?").use { _stmt ->
        _stmt.bindAll(listOf(videoId, episodeId, userId, videoResolution))
        // Binds videoId, episodeId, userId and videoResolution in that order, following the WHERE
        // text rather than the parameter list. step runs the delete to completion.
        _stmt.step()
        // The row count is taken straight after step on the same connection, before any other
        // statement could replace it. Example: two matching rows give 2.
        getTotalChangedRows(_connection)
      }

    /** getPendingDownloadVideoWithMovieId */
    @JvmStatic
    public fun queryPendingByMovieIdAndResolution(resolution: String, userId: Int, videoId: Int,
        _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "active_status = 2 AND user_id = ? AND video_id = ? AND video_resolution = ?",
          listOf(userId, videoId, resolution))

    /** getPendingPauseDownloadVideoWithMovieIdAndResolution */
    @JvmStatic
    public fun queryPendingPauseByMovieIdAndResolution(resolution: String, userId: Int, videoId: Int,
        _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "(active_status = 2 OR active_status = 4) AND user_id = ? AND video_id = ? " +
          "AND video_resolution = ? AND " + NOT_EXPIRED_UTC, listOf(userId, videoId, resolution))

    /** getPauseDownloadVideoWithMovieId */
    @JvmStatic
    public fun queryPauseByMovieIdAndResolution(resolution: String, userId: Int, videoId: Int,
        _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "active_status = 4 AND user_id = ? AND video_id = ? AND video_resolution = ? " +
          "AND " + NOT_EXPIRED_UTC, listOf(userId, videoId, resolution))

    /** getSuccessDownloadVideoByMovieId(userId, videoId, videoResolution) */
    @JvmStatic
    public fun querySuccessByMovieIdAndResolution(videoResolution: String, userId: Int, videoId: Int,
        _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "active_status = 1 AND user_id = ? AND video_id = ? AND video_resolution = ?",
          listOf(userId, videoId, videoResolution))

    /** getDownloadVideoByMovieIdAndEpisodeIdWithFlow */
    @JvmStatic
    public fun queryByMovieIdAndEpisodeIdWithFlow(userId: Int, videoId: Int, episodeId: Int,
        _connection: SQLiteConnection): List<DownloadVideoTable> =
      queryList(_connection, SELECT_ALL + "user_id = ? AND video_id = ? AND episode_id = ? AND " + NOT_EXPIRED_UTC,
          listOf(userId, videoId, episodeId))

    /** getDownloadVideoByMovieIdAndEpisodeId */
    @JvmStatic
    public fun queryByMovieIdAndEpisodeId(userId: Int, videoId: Int, episodeId: Int,
        _connection: SQLiteConnection): DownloadVideoTable? =
      queryOne(_connection, SELECT_ALL + "user_id = ? AND video_id = ? AND episode_id = ?", listOf(userId, videoId, episodeId))

    /** getAllOfflineDownloadVideoByMovieIdAndEpisodeId */
    @JvmStatic
    public fun queryAllOfflineByMovieIdAndEpisodeId(userId: Int, videoId: Int, episodeId: Int,
        _connection: SQLiteConnection): DownloadVideoTable? =
      queryOne(_connection, SELECT_ALL + "(active_status = 1 OR active_status = 2 OR active_status = 4) " +
          "AND user_id = ? AND video_id = ? AND episode_id = ?", listOf(userId, videoId, episodeId))

    /** updateDownloadVideo */
    @JvmStatic
    public fun performUpdate(impl: DownloadVideoDAO_Impl, video: DownloadVideoTable, _connection: SQLiteConnection): Int =
      impl.__updateAdapterOfDownloadVideoTable.handle(_connection, video)

    /** deleteDownloadVideo */
    @JvmStatic
    public fun performDelete(impl: DownloadVideoDAO_Impl, video: DownloadVideoTable, _connection: SQLiteConnection): Int =
      impl.__deleteAdapterOfDownloadVideoTable.handle(_connection, video)

    /** insertDownloadVideo: returns Unit, as that method's block does. */
    @JvmStatic
    public fun performInsert(impl: DownloadVideoDAO_Impl, video: DownloadVideoTable, _connection: SQLiteConnection): Any {
      // A companion may read its class's private members, so this reaches the instance's insert
      // adapter. No transaction is opened here, so the insert becomes part of whatever the
      // caller's connection is doing. performUpdate and performDelete reach the other two adapters
      // the same way and return the count from handle.
      impl.__insertAdapterOfDownloadVideoTable.insert(_connection, video)
      // Unit is returned typed as Any, the value insertDownloadVideo's block produces; the
      // inserted rowid is not passed on.
      return Unit
    }
  }
}
