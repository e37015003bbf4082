// Stand-in for the unserved downloader library's Room-generated database class, read by its decompiled Room code in app.download (DownloadDbOpenDelegate, DownloadCoordinator's DAO role, DownloadQuery, DownloadWrite, DeleteDownloadCallable); only the library builds one, so it stays abstract.
package com.ketch.internal.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

public abstract class DownloadDatabase_Impl extends RoomDatabase {

    /** The generated open delegate sits outside this class, so Room's protected hook is widened here. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    /** The registered callbacks, or null when none were added (read when tables are dropped). */
    @SuppressWarnings("unchecked")
    public static List<RoomDatabase.Callback> f(DownloadDatabase_Impl db) {
        return (List<RoomDatabase.Callback>) db.mCallbacks;
    }

    /** The registered callbacks, or null when none were added (read when the database is created). */
    @SuppressWarnings("unchecked")
    public static List<RoomDatabase.Callback> g(DownloadDatabase_Impl db) {
        return (List<RoomDatabase.Callback>) db.mCallbacks;
    }

    /** Keeps the opened database as Room's current one. */
    public static void h(DownloadDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    /** The registered callbacks, or null when none were added (read when the database is opened). */
    @SuppressWarnings("unchecked")
    public static List<RoomDatabase.Callback> i(DownloadDatabase_Impl db) {
        return (List<RoomDatabase.Callback>) db.mCallbacks;
    }
}
