/*
 * Overwrites every column of the row whose id equals the entity's id. The query has 21
 * placeholders: the 20 SET values, followed by the WHERE key.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class DownloadVideoUpdateAdapter : EntityDeleteOrUpdateAdapter<DownloadVideoTable>() {
  /**
   * If no row has the given id, nothing changes. A constraint violation aborts only this
   * statement.
   */
  public override fun createQuery(): String =
      "UPDATE OR ABORT `DownloadVideoTable` SET `id` = ?,`user_id` = ?,`video_id` = ?,`type` = ?,`download_id` = ?,`active_status` = ?,`file_name` = ?,`video_name` = ?,`video_image` = ?,`video_path` = ?,`last_watch_date` = ?,`create_date` = ?,`expire_date` = ?,`video_resolution` = ?,`episode_id` = ?,`progress_percent` = ?,`size_desc` = ?,`time_left` = ?,`total_file_size` = ?,`download_file_url` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.userId.toLong())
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
    // Placeholder 21 selects the row and gets the same id as placeholder 1, so SET `id` rewrites
    // the key with its current value.
    statement.bindLong(21, entity.id.toLong())
  }
}
