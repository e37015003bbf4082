/*
 * Returns SQL for a schema migration that adds a non-null video_resolution column, giving existing
 * rows empty text.
 */
package com.lorrovia.yatha.localdatabase

class MigrationSql {
    companion object {
        fun getSqlMigration12(): List<String> {
            val array: MutableList<String> = ArrayList()
            array.add("Alter Table DownloadVideoTable add COLUMN video_resolution TEXT NOT NULL DEFAULT ''")
            return array
        }
    }
}
