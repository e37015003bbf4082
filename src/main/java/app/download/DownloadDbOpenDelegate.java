/*
 * Tells Room how to build, drop, open and validate the downloads database at schema version 3.
 * createAllTables makes the downloads table and the master row that records the schema identity.
 * dropAllTables, onCreate and onOpen forward to the callbacks the database holds. onValidateSchema
 * rebuilds the expected table description and compares it with the one read from disk.
 */
package app.download;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ketch.internal.database.DownloadDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DownloadDbOpenDelegate extends RoomOpenHelper.Delegate {
    public final DownloadDatabase_Impl database;

    public DownloadDbOpenDelegate(DownloadDatabase_Impl db) {
        // 3 is the schema version Room compares with the stored one to decide whether a migration
        // is needed.
        super(3);
        this.database = db;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // id is the primary key; customTitle and targetActivityClassName are the only columns
        // allowed to be null, which onValidateSchema must mirror.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`url` TEXT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER NOT NULL, `headersJson` TEXT NOT NULL, `timeQueued` INTEGER NOT NULL, `status` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL, `downloadedBytes` INTEGER NOT NULL, `speedInBytePerMs` REAL NOT NULL, `uuid` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `eTag` TEXT NOT NULL, `userAction` TEXT NOT NULL, `metaData` TEXT NOT NULL, `failureReason` TEXT NOT NULL, `customTitle` TEXT, `targetActivityClassName` TEXT, `bundle` TEXT NOT NULL, PRIMARY KEY(`id`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, which Room checks
        // against the compiled schema when it opens the file.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0227999b13525a838cfa02e8063dc25a')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `downloads`");
        // Callbacks hear of the destructive migration only after the table is gone; a null list
        // means none are registered.
        List<RoomDatabase.Callback> callbacks = DownloadDatabase_Impl.f(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List<RoomDatabase.Callback> callbacks = DownloadDatabase_Impl.g(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        DownloadDatabase_Impl db = this.database;
        // h runs with the opened database, then the invalidation tracker is set up, and only after
        // both do the onOpen callbacks run.
        DownloadDatabase_Impl.h(db, supportSQLiteDatabase);
        db.internalInitInvalidationTracker(supportSQLiteDatabase);
        List<RoomDatabase.Callback> callbacks = DownloadDatabase_Impl.i(db);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes full-text search sync triggers before migrations run, as Room requires;
        // onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Capacity 20 matches the number of columns put below.
        HashMap columns = new HashMap(20);
        columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        columns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        columns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        columns.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        // Only id has primary-key position 1 and every other column uses 0; in each column the
        // final 1 marks it as declared by the entity, and none has a default.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("headersJson", new TableInfo.Column("headersJson", "TEXT", true, 0, null, 1));
        columns.put("timeQueued", new TableInfo.Column("timeQueued", "INTEGER", true, 0, null, 1));
        columns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        columns.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
        columns.put("downloadedBytes", new TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, 1));
        columns.put("speedInBytePerMs", new TableInfo.Column("speedInBytePerMs", "REAL", true, 0, null, 1));
        columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        columns.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        columns.put("eTag", new TableInfo.Column("eTag", "TEXT", true, 0, null, 1));
        columns.put("userAction", new TableInfo.Column("userAction", "TEXT", true, 0, null, 1));
        columns.put("metaData", new TableInfo.Column("metaData", "TEXT", true, 0, null, 1));
        columns.put("failureReason", new TableInfo.Column("failureReason", "TEXT", true, 0, null, 1));
        columns.put("customTitle", new TableInfo.Column("customTitle", "TEXT", false, 0, null, 1));
        columns.put("targetActivityClassName", new TableInfo.Column("targetActivityClassName", "TEXT", false, 0, null, 1));
        columns.put("bundle", new TableInfo.Column("bundle", "TEXT", true, 0, null, 1));
        // The two empty sets declare no foreign keys and no indices.
        TableInfo tableInfo = new TableInfo("downloads", columns, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "downloads");
        // Any difference in name, type, nullability or key position fails validation; the message
        // embeds both descriptions, and Room reports it as an error when opening.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "downloads(com.ketch.internal.database.DownloadEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
