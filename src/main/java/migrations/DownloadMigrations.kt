package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrovia.yatha.localdatabase.MigrationSql

/** The download database's schema steps: version 1 to 2 adds the video resolution (MigrationSql). */
object DownloadMigrations {
    val migration: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            MigrationSql.getSqlMigration12().forEach { db.execSQL(it) }
        }
    }
}
