/*
 * Deletes one row matched by primary key. Only `id` is bound, so every other field of the passed
 * entity is ignored.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class DownloadVideoDeleteAdapter : EntityDeleteOrUpdateAdapter<DownloadVideoTable>() {
  public override fun createQuery(): String = "DELETE FROM `DownloadVideoTable` WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: DownloadVideoTable) {
    statement.bindLong(1, entity.id.toLong())
  }
}
