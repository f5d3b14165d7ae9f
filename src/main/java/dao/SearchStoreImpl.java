/*
 * Writes and reads notification rows for a Room database through the BookmarkStore interface:
 * insertAll adds records, observeAll streams them back as LiveData, and invalidate empties the
 * table. The insert adapter and the delete statement are built once in the constructor and reused,
 * and both writes run inside a transaction on the shared database.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmark.BookmarkStore;

import com.bridenia.prothomalo.database.entities.SyncRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps SyncRecord to and from TABLE_NOTIFICATION, in the record's constructor order: timestamp is
 * notification_time, name notification_title, title notification_text, summary
 * notification_type, url story_id, imageUrl story_slug, status hero_image_url and message
 * hero_image_s3_key. count is the row id; 0 lets SQLite assign the next one.
 */
public final class SearchStoreImpl implements BookmarkStore {
    /**
     * Read order matters: index 0 is the long timestamp, and 1 to 7 are the texts passed to
     * SyncRecord after it, so reordering this array changes which field each column fills.
     */
    private static final String[] COLUMNS = {"notification_time", "notification_title", "notification_text",
            "notification_type", "story_id", "story_slug", "hero_image_url", "hero_image_s3_key"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SyncRecord> __insertAdapter;

    private final SharedSQLiteStatement __deleteAllStatement;

    public SearchStoreImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertionAdapter<SyncRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound 0 into NULL, which SQLite takes as a call for the next row
                // id; OR ABORT makes a conflicting row fail the statement with an exception.
                return "INSERT OR ABORT INTO `TABLE_NOTIFICATION` (`id`,`notification_time`,`notification_title`,`notification_text`,`notification_type`,`story_id`,`story_slug`,`hero_image_url`,`hero_image_s3_key`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SyncRecord value) {
                // Parameter 1 is id: a count of 0 gets a new id, while a count of 5 writes id 5
                // and aborts if that row already exists.
                statement.bindLong(1, value.getCount());
                if (value.getTimestamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getTimestamp());
                }
                // These seven bind to parameters 3 to 9 in this order, so getName fills
                // notification_title and getMessage fills hero_image_s3_key; a null binds SQL
                // NULL.
                String[] texts = {value.getName(), value.getTitle(), value.getSummary(), value.getUrl(),
                        value.getImageUrl(), value.getStatus(), value.getMessage()};
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        statement.bindNull(i + 3);
                    } else {
                        statement.bindString(i + 3, texts[i]);
                    }
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TABLE_NOTIFICATION";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Newest first; the LiveData emits again after every change to the table.
     */
    @Override
    public LiveData<List<SyncRecord>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TABLE_NOTIFICATION ORDER BY notification_time DESC", 0);
        // false runs the query outside a transaction; the tracker calls call() again on a
        // background thread each time the named table changes.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TABLE_NOTIFICATION"}, false, new Callable<List<SyncRecord>>() {
            @Override
            public List<SyncRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int[] _indexes = new int[COLUMNS.length];
                    for (int i = 0; i < COLUMNS.length; i++) {
                        _indexes[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
                    }
                    final List<SyncRecord> _result = new ArrayList<SyncRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String[] _texts = new String[COLUMNS.length];
                        // Starts at 1 because index 0 is the time, read as a long below, so
                        // _texts[0] stays null and unused.
                        for (int i = 1; i < COLUMNS.length; i++) {
                            _texts[i] = _cursor.isNull(_indexes[i]) ? null : _cursor.getString(_indexes[i]);
                        }
                        final Long _time = _cursor.isNull(_indexes[0]) ? null : _cursor.getLong(_indexes[0]);
                        final SyncRecord _item = new SyncRecord(_time, _texts[1], _texts[2], _texts[3], _texts[4], _texts[5], _texts[6], _texts[7]);
                        // id is not a constructor argument, so it is set after construction.
                        _item.setCount(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a column read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The one acquired query serves every rerun, so it is released only when the
                // callable itself is collected.
                _statement.release();
            }
        });
    }

    /**
     * Deletes every stored notification.
     */
    @Override
    public void invalidate() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement returns
        // for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void insertAll(SyncRecord... records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapter.insert(records);
            // Without this mark endTransaction rolls back, so an aborted insert undoes the whole
            // batch, not just the failing record.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
