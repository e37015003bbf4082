/*
 * Room entity with one row per downloaded video. No tableName is given, so the table is named
 * after the class. Every column name is set explicitly, which lets property names differ from
 * columns: movieId maps to video_id, videoTitle to video_name and image to video_image.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id is autoGenerate, inserting a row whose id is 0 lets SQLite assign the key. Properties
 * with defaults may be left out when constructing a row. totalFileSize and downloadFileUrl are the
 * only nullable columns.
 */
@Entity
data class DownloadVideoTable (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name ="id") var id: Int,
    @ColumnInfo(name ="user_id") var userId : Int,
    @ColumnInfo(name ="video_id") var movieId: Int,
    @ColumnInfo(name ="type") var type: Int,
    @ColumnInfo(name ="download_id")  var downLoadId: Long,
    @ColumnInfo(name ="active_status") var activeStatus: Int,
    @ColumnInfo(name ="file_name") var fileName: String = "",
    @ColumnInfo(name ="video_name") var videoTitle: String,
    @ColumnInfo(name ="video_image") var image: String,
    @ColumnInfo(name ="video_path") var videoPath: String ="",
    @ColumnInfo(name ="last_watch_date") var lastWatchDate : String,
    @ColumnInfo(name ="create_date") var createDate : String,
    @ColumnInfo(name ="expire_date") var expireDate : String,
    @ColumnInfo(name ="video_resolution") var videoResolution: String = "",
    @ColumnInfo(name ="episode_id") var episodeId: Int = 0 ,
    @ColumnInfo(name ="progress_percent") var progressPercent: Int = 0 ,
    @ColumnInfo(name ="size_desc") var sizeDesc: String = "" ,
    @ColumnInfo(name ="time_left") var timeLeft: String = "" ,
    @ColumnInfo(name ="total_file_size") var totalFileSize: Long? = null,
    @ColumnInfo(name ="download_file_url") var downloadFileUrl: String? = null

    )
