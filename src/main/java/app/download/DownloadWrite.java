/*
 * Packages one write of a DownloadEntity as a Callable. call() picks the Room adapter by kind and
 * wraps the write in a transaction that commits only if the adapter returns normally.
 */
package app.download;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.ketch.internal.database.DownloadDatabase_Impl;
import com.ketch.internal.database.DownloadEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one write against holder.delegate inside a transaction. Kind 0 inserts through
 * holder.primary; any other kind passes the entity to handle() on holder.secondary. Both return
 * Unit.INSTANCE.
 */
public final class DownloadWrite implements Callable {
    public final DownloadCoordinator holder;
    public final DownloadEntity entity;
    public final int kind;

    public DownloadWrite(DownloadCoordinator holder, DownloadEntity entity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                final EntityInsertionAdapter<DownloadEntity> _dao = (EntityInsertionAdapter<DownloadEntity>) this.holder.primary;
                final RoomDatabase _db = (DownloadDatabase_Impl) this.holder.delegate;
                _db.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped, and endTransaction
                    // then rolls the insert back.
                    _dao.insert(this.entity);
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on the return path too, and commits only when setTransactionSuccessful
                    // was reached.
                    _db.endTransaction();
                }
            }
            default: {
                final EntityDeletionOrUpdateAdapter<DownloadEntity> _dao = (EntityDeletionOrUpdateAdapter<DownloadEntity>) this.holder.secondary;
                final RoomDatabase _db = (DownloadDatabase_Impl) this.holder.delegate;
                _db.beginTransaction();
                try {
                    // handle returns the number of affected rows, which is discarded here, so an
                    // entity that matched no row still yields Unit.
                    _dao.handle(this.entity);
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            }
        }
    }
}
