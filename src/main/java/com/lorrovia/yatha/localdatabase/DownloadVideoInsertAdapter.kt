/*
 * Builds the insert statement for `DownloadVideoTable` and binds an entity's fields to
 * placeholders 1 to 20, in the same order as the query's column list.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class DownloadVideoInsertAdapter : EntityInsertAdapter<DownloadVideoTable>() {
  /**
   * `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
   * nonzero id is inserted as given, and OR ABORT makes the statement fail if that id already
   * exists.
   */
  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `DownloadVideoTable` (`id`,`user_id`,`video_id`,`type`,`download_id`,`active_status`,`file_name`,`video_name`,`video_image`,`video_path`,`last_watch_date`,`create_date`,`expire_date`,`video_resolution`,`episode_id`,`progress_percent`,`size_desc`,`time_left`,`total_file_size`,`download_file_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.userId.toLong())
    // Property and column names differ here: `movieId` goes to `video_id`, `videoTitle` to
    // `video_name` and `image` to `video_image`. Reordering these binds would swap columns without
    // any error.
    statement.bindLong(3, entity.movieId.toLong())
    statement.bindLong(4, entity.type.toLong())
    statement.bindLong(5, entity.downLoadId.toLong())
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
    // Nullable properties are bound as SQL NULL instead of a value.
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
  }
}
