/*
 * Runs the coordinator's shared Room statement with one download id bound as its only parameter.
 * call() runs it inside a transaction and always hands the statement back to Room, so later calls
 * can reuse it.
 */
package app.download;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ketch.internal.database.DownloadDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteDownloadCallable implements Callable {
    public final DownloadCoordinator coordinator;
    public final int downloadId;

    public DeleteDownloadCallable(DownloadCoordinator coordinator, int downloadId) {
        this.coordinator = coordinator;
        this.downloadId = downloadId;
    }

    @Override
    public final Object call() {
        DownloadCoordinator coordinator = this.coordinator;
        // The coordinator must hold a SharedSQLiteStatement in auxiliary and the database in
        // delegate, or these casts throw ClassCastException.
        SharedSQLiteStatement statement = (SharedSQLiteStatement) coordinator.auxiliary;
        RoomDatabase database = (DownloadDatabase_Impl) coordinator.delegate;
        SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindLong(1, this.downloadId);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped, so endTransaction rolls the
                // change back instead of committing it.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The outer finally releases the statement even when the transaction fails, so Room
            // can hand it out again.
            statement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
