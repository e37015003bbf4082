/*
 * Turns a prepared Room query into DownloadEntity objects. call() opens a cursor on
 * holder.delegate, finds twenty columns by name, and reads either the first row or every row,
 * depending on kind. All five branches repeat the same column list and the same positional
 * DownloadEntity constructor call, so a change to the columns has to be copied into each of them.
 * Whether the query stays usable after call() returns also depends on kind, which matters if a
 * caller runs call() more than once on the same instance.
 */
package app.download;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ketch.internal.database.DownloadDatabase_Impl;
import com.ketch.internal.database.DownloadEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one Room read against holder.delegate and maps the rows to DownloadEntity. Kind 0 and any
 * kind above 3 return a single entity or null. Kinds 1, 2 and 3 return an ArrayList, which is
 * empty, not null, when no row matches. The SQL lives in the query passed in; this class only maps
 * its rows.
 */
public final class DownloadQuery implements Callable {
    /**
     * Only holder.delegate is used here. It must be a DownloadDatabase_Impl, or the cast in call()
     * throws ClassCastException.
     */
    public final DownloadCoordinator holder;
    /**
     * Prepared by the caller with its SQL and any bound arguments; this class never binds
     * anything, it only runs the query and, for some kinds, releases it. Its result must contain
     * all twenty columns read in call(), in any order, because each one is found by name.
     */
    public final RoomSQLiteQuery query;
    // Kinds 0 and 1 leave the query open and release it in finalize(); the others release it after reading.
    public final int kind;

    /**
     * Stores the three values without checking them. A null holder or query only fails later,
     * inside call() or finalize().
     */
    public DownloadQuery(DownloadCoordinator holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    /**
     * Returns Object because the class implements the raw Callable. Callers cast the result to
     * DownloadEntity for kind 0 and the default branch, or to ArrayList<DownloadEntity> for kinds
     * 1 to 3. An exception from a cursor read propagates once the finally block has closed the
     * cursor, so no partial result ever reaches the caller.
     */
    @Override
    public final Object call() {
        // Only kind picks the branch; the query itself is not inspected. A single-row kind given a
        // query that matches many rows therefore keeps only the first row.
        switch (this.kind) {
            case 0:
                // Stays null unless moveToFirst finds a row, which is how an empty result becomes
                // a null return.
                DownloadEntity result = null;
                // false tells Room to hand back the database cursor directly instead of possibly
                // copying it first, and null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query((DownloadDatabase_Impl) this.holder.delegate, query, false, null);
                // The try starts as soon as the cursor exists, so the finally block closes it even
                // when a column lookup below throws.
                try {
                    // Each index is resolved once, before any row is read, and the cached ints are
                    // reused for every read. getColumnIndexOrThrow throws IllegalArgumentException
                    // when the result lacks the named column, so a query missing any of these
                    // twenty columns fails here with no entity built.
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHeadersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "headersJson");
                    final int _cursorIndexOfTimeQueued = CursorUtil.getColumnIndexOrThrow(_cursor, "timeQueued");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
                    final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedBytes");
                    final int _cursorIndexOfSpeedInBytePerMs = CursorUtil.getColumnIndexOrThrow(_cursor, "speedInBytePerMs");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
                    final int _cursorIndexOfUserAction = CursorUtil.getColumnIndexOrThrow(_cursor, "userAction");
                    final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
                    final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failureReason");
                    // customTitle and targetActivityClassName are the two columns that are later
                    // tested with isNull before they are read.
                    final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "customTitle");
                    final int _cursorIndexOfTargetActivityClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetActivityClassName");
                    final int _cursorIndexOfBundle = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle");
                    // moveToFirst returns false on an empty result, leaving result null. When
                    // several rows match, only the first is mapped and the rest are never visited.
                    // Example: a query that returns rows with id 4 and then 7 yields only the
                    // entity for id 4.
                    if (_cursor.moveToFirst()) {
                        final DownloadEntity _result;
                        final String _tmpUrl;
                        // Values go into locals in the constructor's order. url, path, fileName
                        // and tag are all String, so swapping two of them in the constructor call
                        // below would still compile but would store values in the wrong fields.
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpPath;
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        final int _tmpId;
                        // id is read with getInt, while timeQueued, totalBytes, downloadedBytes
                        // and lastModified are read with getLong.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpHeadersJson;
                        _tmpHeadersJson = _cursor.getString(_cursorIndexOfHeadersJson);
                        final long _tmpTimeQueued;
                        _tmpTimeQueued = _cursor.getLong(_cursorIndexOfTimeQueued);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final long _tmpTotalBytes;
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        final long _tmpDownloadedBytes;
                        _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
                        final float _tmpSpeedInBytePerMs;
                        // speedInBytePerMs is the only column read with getFloat.
                        _tmpSpeedInBytePerMs = _cursor.getFloat(_cursorIndexOfSpeedInBytePerMs);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final long _tmpLastModified;
                        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                        final String _tmpETag;
                        _tmpETag = _cursor.getString(_cursorIndexOfETag);
                        final String _tmpUserAction;
                        _tmpUserAction = _cursor.getString(_cursorIndexOfUserAction);
                        final String _tmpMetaData;
                        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
                        final String _tmpFailureReason;
                        _tmpFailureReason = _cursor.getString(_cursorIndexOfFailureReason);
                        final String _tmpCustomTitle;
                        // Only this column and targetActivityClassName get an explicit isNull
                        // test, so a SQL NULL here becomes a Java null rather than whatever
                        // getString would return for it.
                        if (_cursor.isNull(_cursorIndexOfCustomTitle)) {
                            _tmpCustomTitle = null;
                        } else {
                            _tmpCustomTitle = _cursor.getString(_cursorIndexOfCustomTitle);
                        }
                        final String _tmpTargetActivityClassName;
                        if (_cursor.isNull(_cursorIndexOfTargetActivityClassName)) {
                            _tmpTargetActivityClassName = null;
                        } else {
                            _tmpTargetActivityClassName = _cursor.getString(_cursorIndexOfTargetActivityClassName);
                        }
                        final String _tmpBundle;
                        // bundle is read with plain getString, like the other text columns that
                        // have no isNull test.
                        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                        // The arguments are positional and must follow DownloadEntity's
                        // constructor order exactly. This same twenty-argument call appears in
                        // every branch, so adding or reordering a column means editing all five.
                        _result = new DownloadEntity(_tmpUrl, _tmpPath, _tmpFileName, _tmpTag, _tmpId, _tmpHeadersJson, _tmpTimeQueued, _tmpStatus, _tmpTotalBytes, _tmpDownloadedBytes, _tmpSpeedInBytePerMs, _tmpUuid, _tmpLastModified, _tmpETag, _tmpUserAction, _tmpMetaData, _tmpFailureReason, _tmpCustomTitle, _tmpTargetActivityClassName, _tmpBundle);
                        result = _result;
                    }
                } finally {
                    // Closing in finally frees the cursor on both the normal and the exceptional
                    // path. The query is not released here, so this instance can run call() again
                    // with the same query.
                    _cursor.close();
                }
                // Either null or the entity for the first row.
                return result;
            case 1:
                // Starts null but is always replaced before the return. Any exception leaves the
                // method through the finally block and never reaches the return.
                ArrayList<DownloadEntity> result_1 = null;
                // Same query call as the single-row branch; the difference is that the cursor is
                // iterated below instead of being read once.
                final Cursor _cursor_1 = DBUtil.query((DownloadDatabase_Impl) this.holder.delegate, query, false, null);
                try {
                    // These lookups run once per call(), not once per row, and a missing column
                    // aborts the branch before the list is created.
                    final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "url");
                    final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "path");
                    final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "fileName");
                    final int _cursorIndexOfTag_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "tag");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
                    final int _cursorIndexOfHeadersJson_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "headersJson");
                    final int _cursorIndexOfTimeQueued_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "timeQueued");
                    final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "status");
                    final int _cursorIndexOfTotalBytes_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "totalBytes");
                    final int _cursorIndexOfDownloadedBytes_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "downloadedBytes");
                    final int _cursorIndexOfSpeedInBytePerMs_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "speedInBytePerMs");
                    final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "uuid");
                    final int _cursorIndexOfLastModified_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastModified");
                    final int _cursorIndexOfETag_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "eTag");
                    final int _cursorIndexOfUserAction_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "userAction");
                    final int _cursorIndexOfMetaData_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "metaData");
                    final int _cursorIndexOfFailureReason_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "failureReason");
                    final int _cursorIndexOfCustomTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "customTitle");
                    final int _cursorIndexOfTargetActivityClassName_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "targetActivityClassName");
                    final int _cursorIndexOfBundle_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "bundle");
                    // getCount presizes the list to the number of rows, so adding entities never
                    // grows the backing array. With three matching rows the capacity is 3 and the
                    // loop body runs three times.
                    final ArrayList<DownloadEntity> _result_1 = new ArrayList<DownloadEntity>(_cursor_1.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0, and the loop ends when moveToNext returns false. An empty result
                    // skips the body and leaves the list empty.
                    while (_cursor_1.moveToNext()) {
                        final DownloadEntity _item;
                        final String _tmpUrl_1;
                        _tmpUrl_1 = _cursor_1.getString(_cursorIndexOfUrl_1);
                        final String _tmpPath_1;
                        _tmpPath_1 = _cursor_1.getString(_cursorIndexOfPath_1);
                        final String _tmpFileName_1;
                        _tmpFileName_1 = _cursor_1.getString(_cursorIndexOfFileName_1);
                        final String _tmpTag_1;
                        _tmpTag_1 = _cursor_1.getString(_cursorIndexOfTag_1);
                        final int _tmpId_1;
                        _tmpId_1 = _cursor_1.getInt(_cursorIndexOfId_1);
                        final String _tmpHeadersJson_1;
                        _tmpHeadersJson_1 = _cursor_1.getString(_cursorIndexOfHeadersJson_1);
                        final long _tmpTimeQueued_1;
                        _tmpTimeQueued_1 = _cursor_1.getLong(_cursorIndexOfTimeQueued_1);
                        final String _tmpStatus_1;
                        _tmpStatus_1 = _cursor_1.getString(_cursorIndexOfStatus_1);
                        final long _tmpTotalBytes_1;
                        _tmpTotalBytes_1 = _cursor_1.getLong(_cursorIndexOfTotalBytes_1);
                        final long _tmpDownloadedBytes_1;
                        _tmpDownloadedBytes_1 = _cursor_1.getLong(_cursorIndexOfDownloadedBytes_1);
                        final float _tmpSpeedInBytePerMs_1;
                        _tmpSpeedInBytePerMs_1 = _cursor_1.getFloat(_cursorIndexOfSpeedInBytePerMs_1);
                        final String _tmpUuid_1;
                        _tmpUuid_1 = _cursor_1.getString(_cursorIndexOfUuid_1);
                        final long _tmpLastModified_1;
                        _tmpLastModified_1 = _cursor_1.getLong(_cursorIndexOfLastModified_1);
                        final String _tmpETag_1;
                        _tmpETag_1 = _cursor_1.getString(_cursorIndexOfETag_1);
                        final String _tmpUserAction_1;
                        _tmpUserAction_1 = _cursor_1.getString(_cursorIndexOfUserAction_1);
                        final String _tmpMetaData_1;
                        _tmpMetaData_1 = _cursor_1.getString(_cursorIndexOfMetaData_1);
                        final String _tmpFailureReason_1;
                        _tmpFailureReason_1 = _cursor_1.getString(_cursorIndexOfFailureReason_1);
                        final String _tmpCustomTitle_1;
                        // Same null handling as the single-row branch: only the two optional
                        // columns are tested.
                        if (_cursor_1.isNull(_cursorIndexOfCustomTitle_1)) {
                            _tmpCustomTitle_1 = null;
                        } else {
                            _tmpCustomTitle_1 = _cursor_1.getString(_cursorIndexOfCustomTitle_1);
                        }
                        final String _tmpTargetActivityClassName_1;
                        if (_cursor_1.isNull(_cursorIndexOfTargetActivityClassName_1)) {
                            _tmpTargetActivityClassName_1 = null;
                        } else {
                            _tmpTargetActivityClassName_1 = _cursor_1.getString(_cursorIndexOfTargetActivityClassName_1);
                        }
                        final String _tmpBundle_1;
                        _tmpBundle_1 = _cursor_1.getString(_cursorIndexOfBundle_1);
                        _item = new DownloadEntity(_tmpUrl_1, _tmpPath_1, _tmpFileName_1, _tmpTag_1, _tmpId_1, _tmpHeadersJson_1, _tmpTimeQueued_1, _tmpStatus_1, _tmpTotalBytes_1, _tmpDownloadedBytes_1, _tmpSpeedInBytePerMs_1, _tmpUuid_1, _tmpLastModified_1, _tmpETag_1, _tmpUserAction_1, _tmpMetaData_1, _tmpFailureReason_1, _tmpCustomTitle_1, _tmpTargetActivityClassName_1, _tmpBundle_1);
                        // Entities are appended in cursor order, so the list keeps whatever
                        // ordering the SQL produced.
                        _result_1.add(_item);
                    }
                    // Assigned only after every row has been mapped. If a row read throws, nothing
                    // is returned and the partly filled list is dropped.
                    result_1 = _result_1;
                } finally {
                    // The query stays unreleased in this branch too, as in case 0, so repeated
                    // call()s reuse it.
                    _cursor_1.close();
                }
                return result_1;
            // Maps rows exactly as case 1 does; the only difference is that the finally block
            // releases the query.
            case 2:
                ArrayList<DownloadEntity> result_2 = null;
                final Cursor _cursor_2 = DBUtil.query((DownloadDatabase_Impl) this.holder.delegate, query, false, null);
                try {
                    // These lookups are repeated here rather than shared with case 1, so a new
                    // column has to be added to this list as well.
                    final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "url");
                    final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "path");
                    final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "fileName");
                    final int _cursorIndexOfTag_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "tag");
                    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "id");
                    final int _cursorIndexOfHeadersJson_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "headersJson");
                    final int _cursorIndexOfTimeQueued_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "timeQueued");
                    final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "status");
                    final int _cursorIndexOfTotalBytes_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "totalBytes");
                    final int _cursorIndexOfDownloadedBytes_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "downloadedBytes");
                    final int _cursorIndexOfSpeedInBytePerMs_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "speedInBytePerMs");
                    final int _cursorIndexOfUuid_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "uuid");
                    final int _cursorIndexOfLastModified_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "lastModified");
                    final int _cursorIndexOfETag_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "eTag");
                    final int _cursorIndexOfUserAction_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "userAction");
                    final int _cursorIndexOfMetaData_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "metaData");
                    final int _cursorIndexOfFailureReason_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "failureReason");
                    final int _cursorIndexOfCustomTitle_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "customTitle");
                    final int _cursorIndexOfTargetActivityClassName_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "targetActivityClassName");
                    final int _cursorIndexOfBundle_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "bundle");
                    // Presized by getCount, as in case 1.
                    final ArrayList<DownloadEntity> _result_2 = new ArrayList<DownloadEntity>(_cursor_2.getCount());
                    // An empty result skips the loop and returns an empty list.
                    while (_cursor_2.moveToNext()) {
                        final DownloadEntity _item_1;
                        final String _tmpUrl_2;
                        _tmpUrl_2 = _cursor_2.getString(_cursorIndexOfUrl_2);
                        final String _tmpPath_2;
                        _tmpPath_2 = _cursor_2.getString(_cursorIndexOfPath_2);
                        final String _tmpFileName_2;
                        _tmpFileName_2 = _cursor_2.getString(_cursorIndexOfFileName_2);
                        final String _tmpTag_2;
                        _tmpTag_2 = _cursor_2.getString(_cursorIndexOfTag_2);
                        final int _tmpId_2;
                        _tmpId_2 = _cursor_2.getInt(_cursorIndexOfId_2);
                        final String _tmpHeadersJson_2;
                        _tmpHeadersJson_2 = _cursor_2.getString(_cursorIndexOfHeadersJson_2);
                        final long _tmpTimeQueued_2;
                        _tmpTimeQueued_2 = _cursor_2.getLong(_cursorIndexOfTimeQueued_2);
                        final String _tmpStatus_2;
                        _tmpStatus_2 = _cursor_2.getString(_cursorIndexOfStatus_2);
                        final long _tmpTotalBytes_2;
                        _tmpTotalBytes_2 = _cursor_2.getLong(_cursorIndexOfTotalBytes_2);
                        final long _tmpDownloadedBytes_2;
                        _tmpDownloadedBytes_2 = _cursor_2.getLong(_cursorIndexOfDownloadedBytes_2);
                        final float _tmpSpeedInBytePerMs_2;
                        _tmpSpeedInBytePerMs_2 = _cursor_2.getFloat(_cursorIndexOfSpeedInBytePerMs_2);
                        final String _tmpUuid_2;
                        _tmpUuid_2 = _cursor_2.getString(_cursorIndexOfUuid_2);
                        final long _tmpLastModified_2;
                        _tmpLastModified_2 = _cursor_2.getLong(_cursorIndexOfLastModified_2);
                        final String _tmpETag_2;
                        _tmpETag_2 = _cursor_2.getString(_cursorIndexOfETag_2);
                        final String _tmpUserAction_2;
                        _tmpUserAction_2 = _cursor_2.getString(_cursorIndexOfUserAction_2);
                        final String _tmpMetaData_2;
                        _tmpMetaData_2 = _cursor_2.getString(_cursorIndexOfMetaData_2);
                        final String _tmpFailureReason_2;
                        _tmpFailureReason_2 = _cursor_2.getString(_cursorIndexOfFailureReason_2);
                        final String _tmpCustomTitle_2;
                        if (_cursor_2.isNull(_cursorIndexOfCustomTitle_2)) {
                            _tmpCustomTitle_2 = null;
                        } else {
                            _tmpCustomTitle_2 = _cursor_2.getString(_cursorIndexOfCustomTitle_2);
                        }
                        final String _tmpTargetActivityClassName_2;
                        if (_cursor_2.isNull(_cursorIndexOfTargetActivityClassName_2)) {
                            _tmpTargetActivityClassName_2 = null;
                        } else {
                            _tmpTargetActivityClassName_2 = _cursor_2.getString(_cursorIndexOfTargetActivityClassName_2);
                        }
                        final String _tmpBundle_2;
                        _tmpBundle_2 = _cursor_2.getString(_cursorIndexOfBundle_2);
                        // A change to the column set has to be made in this call too, because this
                        // branch shares no code with case 1.
                        _item_1 = new DownloadEntity(_tmpUrl_2, _tmpPath_2, _tmpFileName_2, _tmpTag_2, _tmpId_2, _tmpHeadersJson_2, _tmpTimeQueued_2, _tmpStatus_2, _tmpTotalBytes_2, _tmpDownloadedBytes_2, _tmpSpeedInBytePerMs_2, _tmpUuid_2, _tmpLastModified_2, _tmpETag_2, _tmpUserAction_2, _tmpMetaData_2, _tmpFailureReason_2, _tmpCustomTitle_2, _tmpTargetActivityClassName_2, _tmpBundle_2);
                        _result_2.add(_item_1);
                    }
                    result_2 = _result_2;
                } finally {
                    // The cursor is closed before the query is released, and both steps run even
                    // when mapping throws.
                    _cursor_2.close();
                    // release hands the RoomSQLiteQuery back to Room's shared pool, so this
                    // instance must not run call() again afterwards.
                    query.release();
                }
                return result_2;
            // Identical to case 2, including the release. A caller tells the two apart only by the
            // kind it passes.
            case 3:
                ArrayList<DownloadEntity> result_3 = null;
                final Cursor _cursor_3 = DBUtil.query((DownloadDatabase_Impl) this.holder.delegate, query, false, null);
                try {
                    // Same twenty lookups. The first missing column aborts the branch, and the
                    // finally block still closes the cursor and releases the query.
                    final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "url");
                    final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "path");
                    final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "fileName");
                    final int _cursorIndexOfTag_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "tag");
                    final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "id");
                    final int _cursorIndexOfHeadersJson_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "headersJson");
                    final int _cursorIndexOfTimeQueued_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "timeQueued");
                    final int _cursorIndexOfStatus_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "status");
                    final int _cursorIndexOfTotalBytes_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "totalBytes");
                    final int _cursorIndexOfDownloadedBytes_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "downloadedBytes");
                    final int _cursorIndexOfSpeedInBytePerMs_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "speedInBytePerMs");
                    final int _cursorIndexOfUuid_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "uuid");
                    final int _cursorIndexOfLastModified_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "lastModified");
                    final int _cursorIndexOfETag_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "eTag");
                    final int _cursorIndexOfUserAction_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "userAction");
                    final int _cursorIndexOfMetaData_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "metaData");
                    final int _cursorIndexOfFailureReason_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "failureReason");
                    final int _cursorIndexOfCustomTitle_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "customTitle");
                    final int _cursorIndexOfTargetActivityClassName_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "targetActivityClassName");
                    final int _cursorIndexOfBundle_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "bundle");
                    // Presized by getCount, as in case 1.
                    final ArrayList<DownloadEntity> _result_3 = new ArrayList<DownloadEntity>(_cursor_3.getCount());
                    while (_cursor_3.moveToNext()) {
                        final DownloadEntity _item_2;
                        final String _tmpUrl_3;
                        _tmpUrl_3 = _cursor_3.getString(_cursorIndexOfUrl_3);
                        final String _tmpPath_3;
                        _tmpPath_3 = _cursor_3.getString(_cursorIndexOfPath_3);
                        final String _tmpFileName_3;
                        _tmpFileName_3 = _cursor_3.getString(_cursorIndexOfFileName_3);
                        final String _tmpTag_3;
                        _tmpTag_3 = _cursor_3.getString(_cursorIndexOfTag_3);
                        final int _tmpId_3;
                        _tmpId_3 = _cursor_3.getInt(_cursorIndexOfId_3);
                        final String _tmpHeadersJson_3;
                        _tmpHeadersJson_3 = _cursor_3.getString(_cursorIndexOfHeadersJson_3);
                        final long _tmpTimeQueued_3;
                        _tmpTimeQueued_3 = _cursor_3.getLong(_cursorIndexOfTimeQueued_3);
                        final String _tmpStatus_3;
                        _tmpStatus_3 = _cursor_3.getString(_cursorIndexOfStatus_3);
                        final long _tmpTotalBytes_3;
                        _tmpTotalBytes_3 = _cursor_3.getLong(_cursorIndexOfTotalBytes_3);
                        final long _tmpDownloadedBytes_3;
                        _tmpDownloadedBytes_3 = _cursor_3.getLong(_cursorIndexOfDownloadedBytes_3);
                        final float _tmpSpeedInBytePerMs_3;
                        _tmpSpeedInBytePerMs_3 = _cursor_3.getFloat(_cursorIndexOfSpeedInBytePerMs_3);
                        final String _tmpUuid_3;
                        _tmpUuid_3 = _cursor_3.getString(_cursorIndexOfUuid_3);
                        final long _tmpLastModified_3;
                        _tmpLastModified_3 = _cursor_3.getLong(_cursorIndexOfLastModified_3);
                        final String _tmpETag_3;
                        _tmpETag_3 = _cursor_3.getString(_cursorIndexOfETag_3);
                        final String _tmpUserAction_3;
                        _tmpUserAction_3 = _cursor_3.getString(_cursorIndexOfUserAction_3);
                        final String _tmpMetaData_3;
                        _tmpMetaData_3 = _cursor_3.getString(_cursorIndexOfMetaData_3);
                        final String _tmpFailureReason_3;
                        _tmpFailureReason_3 = _cursor_3.getString(_cursorIndexOfFailureReason_3);
                        final String _tmpCustomTitle_3;
                        if (_cursor_3.isNull(_cursorIndexOfCustomTitle_3)) {
                            _tmpCustomTitle_3 = null;
                        } else {
                            _tmpCustomTitle_3 = _cursor_3.getString(_cursorIndexOfCustomTitle_3);
                        }
                        final String _tmpTargetActivityClassName_3;
                        if (_cursor_3.isNull(_cursorIndexOfTargetActivityClassName_3)) {
                            _tmpTargetActivityClassName_3 = null;
                        } else {
                            _tmpTargetActivityClassName_3 = _cursor_3.getString(_cursorIndexOfTargetActivityClassName_3);
                        }
                        final String _tmpBundle_3;
                        _tmpBundle_3 = _cursor_3.getString(_cursorIndexOfBundle_3);
                        // Same positional constructor call as in the other branches.
                        _item_2 = new DownloadEntity(_tmpUrl_3, _tmpPath_3, _tmpFileName_3, _tmpTag_3, _tmpId_3, _tmpHeadersJson_3, _tmpTimeQueued_3, _tmpStatus_3, _tmpTotalBytes_3, _tmpDownloadedBytes_3, _tmpSpeedInBytePerMs_3, _tmpUuid_3, _tmpLastModified_3, _tmpETag_3, _tmpUserAction_3, _tmpMetaData_3, _tmpFailureReason_3, _tmpCustomTitle_3, _tmpTargetActivityClassName_3, _tmpBundle_3);
                        _result_3.add(_item_2);
                    }
                    // Set only once the loop has finished without an exception.
                    result_3 = _result_3;
                } finally {
                    _cursor_3.close();
                    // As in case 2, the query is released whether or not mapping succeeded.
                    query.release();
                }
                // A non-null list, possibly empty.
                return result_3;
            // Every kind not matched above ends up here, negative values included. It maps one row
            // like case 0 but releases the query afterwards.
            default:
                // Null unless moveToFirst finds a row.
                DownloadEntity result_4 = null;
                final Cursor _cursor_4 = DBUtil.query((DownloadDatabase_Impl) this.holder.delegate, query, false, null);
                try {
                    // The lookups happen before moveToFirst, so a missing column throws even when
                    // the result has no rows.
                    final int _cursorIndexOfUrl_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "url");
                    final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "path");
                    final int _cursorIndexOfFileName_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "fileName");
                    final int _cursorIndexOfTag_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "tag");
                    final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "id");
                    final int _cursorIndexOfHeadersJson_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "headersJson");
                    final int _cursorIndexOfTimeQueued_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "timeQueued");
                    final int _cursorIndexOfStatus_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "status");
                    final int _cursorIndexOfTotalBytes_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "totalBytes");
                    final int _cursorIndexOfDownloadedBytes_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "downloadedBytes");
                    final int _cursorIndexOfSpeedInBytePerMs_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "speedInBytePerMs");
                    final int _cursorIndexOfUuid_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "uuid");
                    final int _cursorIndexOfLastModified_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "lastModified");
                    final int _cursorIndexOfETag_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "eTag");
                    final int _cursorIndexOfUserAction_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "userAction");
                    final int _cursorIndexOfMetaData_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "metaData");
                    final int _cursorIndexOfFailureReason_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "failureReason");
                    final int _cursorIndexOfCustomTitle_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "customTitle");
                    final int _cursorIndexOfTargetActivityClassName_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "targetActivityClassName");
                    final int _cursorIndexOfBundle_4 = CursorUtil.getColumnIndexOrThrow(_cursor_4, "bundle");
                    // Only the first row is mapped, as in case 0; later rows are ignored.
                    if (_cursor_4.moveToFirst()) {
                        final DownloadEntity _result_4;
                        final String _tmpUrl_4;
                        _tmpUrl_4 = _cursor_4.getString(_cursorIndexOfUrl_4);
                        final String _tmpPath_4;
                        _tmpPath_4 = _cursor_4.getString(_cursorIndexOfPath_4);
                        final String _tmpFileName_4;
                        _tmpFileName_4 = _cursor_4.getString(_cursorIndexOfFileName_4);
                        final String _tmpTag_4;
                        _tmpTag_4 = _cursor_4.getString(_cursorIndexOfTag_4);
                        final int _tmpId_4;
                        _tmpId_4 = _cursor_4.getInt(_cursorIndexOfId_4);
                        final String _tmpHeadersJson_4;
                        _tmpHeadersJson_4 = _cursor_4.getString(_cursorIndexOfHeadersJson_4);
                        final long _tmpTimeQueued_4;
                        _tmpTimeQueued_4 = _cursor_4.getLong(_cursorIndexOfTimeQueued_4);
                        final String _tmpStatus_4;
                        _tmpStatus_4 = _cursor_4.getString(_cursorIndexOfStatus_4);
                        final long _tmpTotalBytes_4;
                        _tmpTotalBytes_4 = _cursor_4.getLong(_cursorIndexOfTotalBytes_4);
                        final long _tmpDownloadedBytes_4;
                        _tmpDownloadedBytes_4 = _cursor_4.getLong(_cursorIndexOfDownloadedBytes_4);
                        final float _tmpSpeedInBytePerMs_4;
                        _tmpSpeedInBytePerMs_4 = _cursor_4.getFloat(_cursorIndexOfSpeedInBytePerMs_4);
                        final String _tmpUuid_4;
                        _tmpUuid_4 = _cursor_4.getString(_cursorIndexOfUuid_4);
                        final long _tmpLastModified_4;
                        _tmpLastModified_4 = _cursor_4.getLong(_cursorIndexOfLastModified_4);
                        final String _tmpETag_4;
                        _tmpETag_4 = _cursor_4.getString(_cursorIndexOfETag_4);
                        final String _tmpUserAction_4;
                        _tmpUserAction_4 = _cursor_4.getString(_cursorIndexOfUserAction_4);
                        final String _tmpMetaData_4;
                        _tmpMetaData_4 = _cursor_4.getString(_cursorIndexOfMetaData_4);
                        final String _tmpFailureReason_4;
                        _tmpFailureReason_4 = _cursor_4.getString(_cursorIndexOfFailureReason_4);
                        final String _tmpCustomTitle_4;
                        // A NULL customTitle maps to null; the isNull test comes before getString.
                        if (_cursor_4.isNull(_cursorIndexOfCustomTitle_4)) {
                            _tmpCustomTitle_4 = null;
                        } else {
                            _tmpCustomTitle_4 = _cursor_4.getString(_cursorIndexOfCustomTitle_4);
                        }
                        final String _tmpTargetActivityClassName_4;
                        if (_cursor_4.isNull(_cursorIndexOfTargetActivityClassName_4)) {
                            _tmpTargetActivityClassName_4 = null;
                        } else {
                            _tmpTargetActivityClassName_4 = _cursor_4.getString(_cursorIndexOfTargetActivityClassName_4);
                        }
                        final String _tmpBundle_4;
                        _tmpBundle_4 = _cursor_4.getString(_cursorIndexOfBundle_4);
                        _result_4 = new DownloadEntity(_tmpUrl_4, _tmpPath_4, _tmpFileName_4, _tmpTag_4, _tmpId_4, _tmpHeadersJson_4, _tmpTimeQueued_4, _tmpStatus_4, _tmpTotalBytes_4, _tmpDownloadedBytes_4, _tmpSpeedInBytePerMs_4, _tmpUuid_4, _tmpLastModified_4, _tmpETag_4, _tmpUserAction_4, _tmpMetaData_4, _tmpFailureReason_4, _tmpCustomTitle_4, _tmpTargetActivityClassName_4, _tmpBundle_4);
                        result_4 = _result_4;
                    }
                } finally {
                    _cursor_4.close();
                    // From here on the query belongs to Room's pool again, so this instance is
                    // single-use.
                    query.release();
                }
                // Either null or the entity for the first row.
                return result_4;
        }
    }

    /**
     * The garbage collector calls this at some unspecified time after the instance becomes
     * unreachable, or possibly never. The release for kinds 0 and 1 is therefore not tied to when
     * call() finishes.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                // Runs whether or not call() ever ran, so an unused instance of kind 0 still
                // returns its query to the pool.
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                // The superclass is Object, whose finalize does nothing, so other kinds do no
                // cleanup here; their release happens inside call().
                super.finalize();
                return;
        }
    }
}
