/*
 * Defines the Room database for the single `DownloadVideoTable` table and hands Room the callbacks
 * it uses to create, drop, check and watch that table. `createOpenDelegate` covers the connection
 * lifecycle. It creates the schema on a fresh file, drops it on a destructive reset, and registers
 * change tracking on open. After a migration it checks the live table against the expected column
 * layout. `createInvalidationTracker` and `clearAllTables` both refer to the same single table
 * name. The DAO is built lazily on first use and then reused, and no auto migrations or
 * auto-migration specs are declared.
 */
package com.lorrovia.yatha.localdatabase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
internal class DownloadVideoDatabase_Impl : DownloadVideoDatabase() {
  /**
   * Built on the first `getVideoDao()` call and returned unchanged after that. Kotlin's default
   * `lazy` is synchronized, so concurrent first calls still produce one DAO.
   */
  private val _downloadVideoDAO: Lazy<DownloadVideoDAO> = lazy { createDownloadVideoDAO() }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version. The first hash is what `createAllTables` stores in
    // `room_master_table`, and Room compares it on open to detect a schema that changed without a
    // migration.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "4ef9ab698b4df9387baa1951e9e56ae6", "d344c6c0e08dd5da6559b5eb762c3375") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and nullability here must agree with `onValidateSchema` and with the
        // insert and update adapters. Only `total_file_size` and `download_file_url` may be NULL.
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DownloadVideoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `video_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `download_id` INTEGER NOT NULL, `active_status` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `video_name` TEXT NOT NULL, `video_image` TEXT NOT NULL, `video_path` TEXT NOT NULL, `last_watch_date` TEXT NOT NULL, `create_date` TEXT NOT NULL, `expire_date` TEXT NOT NULL, `video_resolution` TEXT NOT NULL, `episode_id` INTEGER NOT NULL, `progress_percent` INTEGER NOT NULL, `size_desc` TEXT NOT NULL, `time_left` TEXT NOT NULL, `total_file_size` INTEGER, `download_file_url` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed key leaves exactly one hash row, so recreating the tables
        // overwrites the stored hash instead of adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ef9ab698b4df9387baa1951e9e56ae6')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped. `room_master_table` survives and its hash row is
        // replaced when `createAllTables` runs again.
        connection.execSQL("DROP TABLE IF EXISTS `DownloadVideoTable`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Change tracking must be set up on every open, or observers of `DownloadVideoTable` would
        // not be told about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each Column gives the name, type affinity, NOT NULL flag, primary-key position and
        // default value. `id` is key position 1, the other columns are 0, and none has a default.
        val _columnsDownloadVideoTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadVideoTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("video_id", TableInfo.Column("video_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("download_id", TableInfo.Column("download_id", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("active_status", TableInfo.Column("active_status", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("video_name", TableInfo.Column("video_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("video_image", TableInfo.Column("video_image", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("video_path", TableInfo.Column("video_path", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("last_watch_date", TableInfo.Column("last_watch_date",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("create_date", TableInfo.Column("create_date", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("expire_date", TableInfo.Column("expire_date", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("video_resolution", TableInfo.Column("video_resolution",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("episode_id", TableInfo.Column("episode_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("progress_percent", TableInfo.Column("progress_percent",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("size_desc", TableInfo.Column("size_desc", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("time_left", TableInfo.Column("time_left", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The NOT NULL flag is false for this column and the next, matching the nullable columns
        // in the CREATE statement.
        _columnsDownloadVideoTable.put("total_file_size", TableInfo.Column("total_file_size",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadVideoTable.put("download_file_url", TableInfo.Column("download_file_url",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the table declares no foreign keys or indices. An index
        // added to the database by other means would therefore fail validation.
        val _foreignKeysDownloadVideoTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadVideoTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadVideoTable: TableInfo =
            TableInfo("DownloadVideoTable", _columnsDownloadVideoTable, _foreignKeysDownloadVideoTable,
            _indicesDownloadVideoTable)
        val _existingDownloadVideoTable: TableInfo =
            read(connection, "DownloadVideoTable")
        // Equality covers the table's columns, foreign keys and indices. Any difference, such as a
        // column stored with another type or a lost NOT NULL, returns failure, with the expected
        // and found descriptions placed in the message.
        if (!_infoDownloadVideoTable.equals(_existingDownloadVideoTable)) {
          return ValidationResult(false, """
              |DownloadVideoTable(com.lorrovia.yatha.localdatabase.DownloadVideoTable).
              | Expected:
              |""".trimMargin() + _infoDownloadVideoTable + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadVideoTable)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // There are no shadow tables or views, so only writes to `DownloadVideoTable` reach observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadVideoTable")
  }

  public override fun clearAllTables() {
    // The false argument tells Room the table has no foreign keys to handle while clearing.
    super.performClear(false, "DownloadVideoTable")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converter classes are keyed by the DAO interface, and the list comes from its
    // implementation.
    _typeConvertersMap.put(DownloadVideoDAO::class, DownloadVideoDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // This set is empty because no auto-migration specs are declared, and `createAutoMigrations`
    // below returns no migrations either.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading `.value` triggers `createDownloadVideoDAO` only once.
   */
  public override fun getVideoDao(): DownloadVideoDAO = _downloadVideoDAO.value

  private fun createDownloadVideoDAO(): DownloadVideoDAO {
    return DownloadVideoDAO_Impl(this)
  }
}
