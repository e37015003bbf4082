/*
 * Wraps the framework SQLite open helper so that it is created only on first database access,
 * while write-ahead logging can still be set before that.
 */
package app.storage

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class FrameworkOpenHelper(
    private val context: Context,
    override val databaseName: String?,
    private val callback: SupportSQLiteOpenHelper.Callback,
    private val useNoBackupDir: Boolean,
    private val lazyInit: Boolean
) : SupportSQLiteOpenHelper {

    private val lazyDatabase = lazy {
        // The flag is read when the helper is first built, so a value set earlier still takes
        // effect.
        FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseName).callback(callback).noBackupDirectory(useNoBackupDir).build()).also { it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled) }
    }

    override val readableDatabase: SupportSQLiteDatabase get() = lazyDatabase.value.readableDatabase

    override val writableDatabase: SupportSQLiteDatabase get() = lazyDatabase.value.writableDatabase

    private var writeAheadLoggingEnabled: Boolean = false

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        // Once the helper exists, the setting is forwarded at once; the field is updated either
        // way.
        if (lazyDatabase.isInitialized()) {
            lazyDatabase.value.setWriteAheadLoggingEnabled(enabled)
        }
        this.writeAheadLoggingEnabled = enabled
    }

    override fun close() {
        // Closing before first use does not create a helper only to close it.
        if (lazyDatabase.isInitialized()) {
            lazyDatabase.value.close()
        }
    }
}
