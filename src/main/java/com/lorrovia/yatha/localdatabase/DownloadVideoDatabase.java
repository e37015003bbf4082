/*
 * Room database over the single DownloadVideoTable entity at schema version 2, with its schema
 * exported, supplying the DAO for that table.
 */
package com.lorrovia.yatha.localdatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {DownloadVideoTable.class}, version = 2, exportSchema = true)
public abstract class DownloadVideoDatabase extends RoomDatabase {
    public abstract DownloadVideoDAO getVideoDao();

}
