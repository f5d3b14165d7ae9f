/*
 * Converts bookmark entities to and from rows of TABLE_BOOKMARK on a Room database passed in by
 * the caller. Writes go through a single INSERT OR REPLACE adapter inside a transaction, deletes
 * go through one shared DELETE statement, and reads open a cursor and copy its columns into new
 * BookmarkEntity objects one field at a time. observeAll hands its query to the invalidation
 * tracker as a LiveData, while query, findById, upsert, findBySync and deleteById run on the
 * calling thread. The one DateFormatter instance binds bookmarked_time on write and rebuilds it on
 * every read path, so a saved time reads back unchanged only if its two conversions undo each
 * other.
 */
package app.bookmark;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.bridenia.prothomalo.database.entities.BookmarkEntity;

import converter.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The seventeen column names appear as string literals in the INSERT list, in __readEntity and in
 * the index lookups of observeAll, findById and findBySync, so a column change has to be made in
 * all five places to keep reads and writes in step.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
    /**
     * The database that every statement, cursor and transaction in this class runs against; it is
     * stored as given and this class never closes it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by each upsert call; its createQuery text fixes
     * which column each of the seventeen bind indexes fills.
     */
    private final EntityInsertionAdapter<BookmarkEntity> __insertAdapter;

    /**
     * One DELETE statement shared by all deleteById calls; acquire hands out the statement and
     * release returns it, so each acquire has to be paired with a release.
     */
    private final SharedSQLiteStatement __deleteStatement;

    /**
     * Created along with the DAO rather than passed in, so each instance of this class carries its
     * own converter.
     */
    private final DateFormatter __dateConverter = new DateFormatter();

    /**
     * The constructor only stores the database and defines the insert and delete statement
     * objects; the SQL itself is run only by the methods below.
     */
    public BookmarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // An anonymous subclass that supplies the SQL text and the binding; the adapter's insert
        // method obtains the statement, calls bind with the entity and then executes it.
        this.__insertAdapter = new EntityInsertionAdapter<BookmarkEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and the seventeen placeholders are positional: placeholder n
                // receives whatever bind() puts at index n, so id is 1, bookmarked_time is 16 and
                // is_sync is 17. Column names holding hyphens, such as author-name, need the
                // backtick quoting so SQL reads them as one identifier rather than a subtraction.
                // OR REPLACE makes a row that conflicts on a uniqueness constraint get replaced by
                // the new one instead of failing the insert.
                return "INSERT OR REPLACE INTO `TABLE_BOOKMARK` (`id`,`slug`,`url`,`headline`,`subheadline`,`alternative`,`metadata`,`hero-image-s3-key`,`hero-image-metadata`,`published-at`,`last-published-at`,`story-template`,`authors`,`author-name`,`author-id`,`bookmarked_time`,`is_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds indexes 1 to 17 in the order of the INSERT column list; the fifteen string
            // fields follow one pattern, bindNull when the getter returns null and bindString
            // otherwise.
            @Override
            public void bind(SupportSQLiteStatement statement, BookmarkEntity value) {
                // SupportSQLiteStatement indexes start at 1, not 0, so the first column in the
                // INSERT list, id, binds at 1.
                if (value.getStoryId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getStoryId());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSlug());
                }
                if (value.getStoryUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStoryUrl());
                }
                if (value.getHeadline() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getHeadline());
                }
                if (value.getSubHeadline() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSubHeadline());
                }
                if (value.getAlternative() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAlternative());
                }
                if (value.getMetadata() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMetadata());
                }
                if (value.getHeroImageS3Key() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getHeroImageS3Key());
                }
                if (value.getHeroImageMetadata() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getHeroImageMetadata());
                }
                if (value.getPublishedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPublishedAt());
                }
                if (value.getLastPublishedAt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLastPublishedAt());
                }
                if (value.getStoryTemplate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getStoryTemplate());
                }
                if (value.getAuthors() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAuthors());
                }
                if (value.getAuthorName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAuthorName());
                }
                if (value.getAuthorId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAuthorId());
                }
                // The time goes through the converter before binding. Whenever toTimestamp gives
                // back null, the column takes the bindNull path instead of bindLong, so the null check must
                // come after conversion, not before.
                final Long _tmp = __dateConverter.toTimestamp(value.getBookMarkedTime());
                if (_tmp == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp);
                }
                // SQLite has no boolean type, so the flag is stored as the integer 1 for true and
                // 0 for false; every read path turns it back with != 0, so a stored 1 reads as
                // true and a stored 0 as false.
                final int _tmp_1 = value.isSync() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
            }
        };
        // The table name is lowercase here while the other statements use TABLE_BOOKMARK; SQLite
        // matches table names without regard to case, so both refer to the same table.
        this.__deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One placeholder, bound by deleteById at index 1 each time the statement is
                // acquired.
                final String _query = "DELETE FROM table_bookmark WHERE id=?";
                return _query;
            }
        };
    }

    /**
     * Builds one entity from the cursor's current row for queries whose column set is not known in
     * advance. This method checks each index from CursorUtil.getColumnIndex against -1 and skips a column the result
     * lacks, which leaves that field at the value new BookmarkEntity() gives it. The caller
     * positions the cursor; this method never moves it.
     */
    private BookmarkEntity __readEntity(Cursor _cursor) {
        // CursorUtil.getColumnIndex gives -1 for a column the result does not contain, which the
        // checks below rely on; for example, a caller query of SELECT id, headline FROM
        // TABLE_BOOKMARK yields real indexes only for id and headline, and the other fifteen stay
        // -1.
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
        final int _cursorIndexOfStoryUrl = CursorUtil.getColumnIndex(_cursor, "url");
        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndex(_cursor, "headline");
        final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndex(_cursor, "subheadline");
        final int _cursorIndexOfAlternative = CursorUtil.getColumnIndex(_cursor, "alternative");
        final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
        final int _cursorIndexOfHeroImageS3Key = CursorUtil.getColumnIndex(_cursor, "hero-image-s3-key");
        final int _cursorIndexOfHeroImageMetadata = CursorUtil.getColumnIndex(_cursor, "hero-image-metadata");
        final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndex(_cursor, "published-at");
        final int _cursorIndexOfLastPublishedAt = CursorUtil.getColumnIndex(_cursor, "last-published-at");
        final int _cursorIndexOfStoryTemplate = CursorUtil.getColumnIndex(_cursor, "story-template");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndex(_cursor, "authors");
        final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "author-name");
        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(_cursor, "author-id");
        final int _cursorIndexOfBookMarkedTime = CursorUtil.getColumnIndex(_cursor, "bookmarked_time");
        final int _cursorIndexOfIsSync = CursorUtil.getColumnIndex(_cursor, "is_sync");
        final BookmarkEntity _item;
        // The entity is created before any column is read, so each field whose column is missing
        // keeps its constructor value instead of being set to null.
        _item = new BookmarkEntity();
        if (_cursorIndexOfStoryId != -1) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStoryId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfStoryId);
            }
            _item.setStoryId(_tmp);;
        }
        if (_cursorIndexOfSlug != -1) {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSlug);
            }
            _item.setSlug(_tmp_1);;
        }
        if (_cursorIndexOfStoryUrl != -1) {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStoryUrl)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStoryUrl);
            }
            _item.setStoryUrl(_tmp_2);;
        }
        if (_cursorIndexOfHeadline != -1) {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfHeadline);
            }
            _item.setHeadline(_tmp_3);;
        }
        if (_cursorIndexOfSubHeadline != -1) {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSubHeadline);
            }
            _item.setSubHeadline(_tmp_4);;
        }
        if (_cursorIndexOfAlternative != -1) {
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlternative)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfAlternative);
            }
            _item.setAlternative(_tmp_5);;
        }
        if (_cursorIndexOfMetadata != -1) {
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _item.setMetadata(_tmp_6);;
        }
        if (_cursorIndexOfHeroImageS3Key != -1) {
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHeroImageS3Key)) {
                _tmp_7 = null;
            } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfHeroImageS3Key);
            }
            _item.setHeroImageS3Key(_tmp_7);;
        }
        if (_cursorIndexOfHeroImageMetadata != -1) {
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfHeroImageMetadata)) {
                _tmp_8 = null;
            } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfHeroImageMetadata);
            }
            _item.setHeroImageMetadata(_tmp_8);;
        }
        if (_cursorIndexOfPublishedAt != -1) {
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfPublishedAt);
            }
            _item.setPublishedAt(_tmp_9);;
        }
        if (_cursorIndexOfLastPublishedAt != -1) {
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLastPublishedAt)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfLastPublishedAt);
            }
            _item.setLastPublishedAt(_tmp_10);;
        }
        if (_cursorIndexOfStoryTemplate != -1) {
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfStoryTemplate)) {
                _tmp_11 = null;
            } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfStoryTemplate);
            }
            _item.setStoryTemplate(_tmp_11);;
        }
        if (_cursorIndexOfAuthors != -1) {
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
                _tmp_12 = null;
            } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfAuthors);
            }
            _item.setAuthors(_tmp_12);;
        }
        if (_cursorIndexOfAuthorName != -1) {
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                _tmp_13 = null;
            } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfAuthorName);
            }
            _item.setAuthorName(_tmp_13);;
        }
        if (_cursorIndexOfAuthorId != -1) {
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmp_14 = null;
            } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
            }
            _item.setAuthorId(_tmp_14);;
        }
        // The time is read as a long before conversion, matching the bindLong binding on write. A NULL
        // cell passes null into fromTimestamp rather than 0.
        if (_cursorIndexOfBookMarkedTime != -1) {
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBookMarkedTime)) {
                _tmp_15 = null;
            } else {
                _tmp_15 = _cursor.getLong(_cursorIndexOfBookMarkedTime);
            }
            _item.setBookMarkedTime(__dateConverter.fromTimestamp(_tmp_15));;
        }
        // is_sync is read with getInt and no isNull check, since it goes into a primitive boolean;
        // any nonzero integer gives true, for example 1 gives true and 0 gives false.
        if (_cursorIndexOfIsSync != -1) {
            final boolean _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSync);
            _tmp_16 = _tmp_17 != 0;
            _item.setSync(_tmp_16);;
        }
        // A new entity is built for each call and nothing is cached, so every row read gives a
        // separate object.
        return _item;
    }

    /**
     * Returns an empty list, so this class declares no converter classes that have to be supplied
     * from outside; the DateFormatter it uses is the one it creates in __dateConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Calling this runs nothing against the database; the query runs inside the Callable when the
     * returned LiveData is active, and again whenever TABLE_BOOKMARK is reported changed while it
     * stays active.
     */
    @Override
    public LiveData<List<BookmarkEntity>> observeAll() {
        // DESC puts the largest stored bookmarked_time first; in SQLite a NULL sorts below every
        // number, so rows with a NULL time come last in this descending order.
        final String _sql = "SELECT * FROM TABLE_BOOKMARK ORDER BY bookmarked_time DESC";
        // The second argument is the number of bind arguments, zero here since the SQL has no
        // placeholders; this one statement is reused by every run of the Callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The String array names the tables to watch, here only TABLE_BOOKMARK, and false means
        // the Callable is not wrapped in a transaction; a write to any other table does not rerun
        // the query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TABLE_BOOKMARK"}, false, new Callable<List<BookmarkEntity>>() {
            @Override
            public List<BookmarkEntity> call() throws Exception {
                // false asks DBUtil not to copy the cursor into memory first, and null means no
                // cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Unlike __readEntity, these indexes from CursorUtil.getColumnIndexOrThrow are used without a -1 check,
                    // so every listed column must be present in the SELECT * result. A renamed
                    // column breaks this list as well as the INSERT.
                    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfStoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                    final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadline");
                    final int _cursorIndexOfAlternative = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
                    final int _cursorIndexOfHeroImageS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-s3-key");
                    final int _cursorIndexOfHeroImageMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-metadata");
                    final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published-at");
                    final int _cursorIndexOfLastPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last-published-at");
                    final int _cursorIndexOfStoryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "story-template");
                    final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
                    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author-name");
                    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author-id");
                    final int _cursorIndexOfBookMarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_time");
                    final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
                    // getCount sizes the list up front; for an empty table it is 0 and the loop
                    // below adds nothing, so observers receive an empty list rather than null.
                    final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
                    // A fresh cursor sits before the first row, so moveToNext both advances and
                    // reports whether a row exists, and no moveToFirst is needed.
                    while (_cursor.moveToNext()) {
                        final BookmarkEntity _item;
                        _item = new BookmarkEntity();
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStoryId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStoryId);
                        }
                        _item.setStoryId(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSlug);
                        }
                        _item.setSlug(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfStoryUrl)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfStoryUrl);
                        }
                        _item.setStoryUrl(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfHeadline)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfHeadline);
                        }
                        _item.setHeadline(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSubHeadline);
                        }
                        _item.setSubHeadline(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfAlternative)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfAlternative);
                        }
                        _item.setAlternative(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        _item.setMetadata(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeroImageS3Key)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfHeroImageS3Key);
                        }
                        _item.setHeroImageS3Key(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfHeroImageMetadata)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfHeroImageMetadata);
                        }
                        _item.setHeroImageMetadata(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPublishedAt);
                        }
                        _item.setPublishedAt(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfLastPublishedAt)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfLastPublishedAt);
                        }
                        _item.setLastPublishedAt(_tmp_10);
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfStoryTemplate)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfStoryTemplate);
                        }
                        _item.setStoryTemplate(_tmp_11);
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfAuthors)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfAuthors);
                        }
                        _item.setAuthors(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfAuthorName);
                        }
                        _item.setAuthorName(_tmp_13);
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                        }
                        _item.setAuthorId(_tmp_14);
                        final Long _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfBookMarkedTime)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getLong(_cursorIndexOfBookMarkedTime);
                        }
                        _item.setBookMarkedTime(__dateConverter.fromTimestamp(_tmp_15));
                        final boolean _tmp_16;
                        final int _tmp_17;
                        _tmp_17 = _cursor.getInt(_cursorIndexOfIsSync);
                        _tmp_16 = _tmp_17 != 0;
                        _item.setSync(_tmp_16);
                        // Rows are appended in cursor order, which the ORDER BY above fixes as
                        // newest bookmarked_time first.
                        _result.add(_item);
                    }
                    // Closing the cursor in the finally after this return does not affect the
                    // list, since every value was already copied out of the cursor into the
                    // entities.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement outlives each run of call(), so it is not released in call()'s finally as
            // findById releases its own. release() is left to finalize instead.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<BookmarkEntity> query(androidx.sqlite.db.SupportSQLiteQuery query) {
        // The assertNotSuspendingTransaction() call comes first here, as in every other method, before any cursor is opened or
        // any transaction begins.
        __db.assertNotSuspendingTransaction();
        // The caller supplies the SQL, so the result may hold any subset of the bookmark columns.
        // __readEntity is used because it tolerates missing columns, where the getColumnIndexOrThrow loops
        // elsewhere do not.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // The caller's query object is neither released nor closed here; only the cursor
            // opened from it is closed below.
            final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
            // Each pass hands the already positioned cursor to __readEntity, which looks up all
            // seventeen column indexes again for every row.
            while (_cursor.moveToNext()) {
                final BookmarkEntity _item;
                _item = __readEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns null both when no row has this id and when id is null, since the bound NULL makes
     * the test id=NULL, which is never true in SQL and so matches no row.
     */
    @Override
    public BookmarkEntity findById(String id) {
        // SELECT * returns every column of the table, so the seventeen getColumnIndexOrThrow calls
        // below find their columns as long as the table still has them.
        final String _sql = "SELECT * FROM TABLE_BOOKMARK WHERE id=?";
        // Taken from Room's statement pool with one bind slot; the finally releases it after the
        // cursor closes, so every exit path returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id takes the bindNull path instead of bindString, so callers may pass null without an exception
        // at bind time.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // The id is bound before this call because the arguments are read when the query runs and
        // opens the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups run before moveToFirst, so a result lacking one of these columns
            // throws even when no row matches the id.
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfStoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
            final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadline");
            final int _cursorIndexOfAlternative = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            final int _cursorIndexOfHeroImageS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-s3-key");
            final int _cursorIndexOfHeroImageMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-metadata");
            final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published-at");
            final int _cursorIndexOfLastPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last-published-at");
            final int _cursorIndexOfStoryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "story-template");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author-name");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author-id");
            final int _cursorIndexOfBookMarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_time");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
            final BookmarkEntity _result;
            // Only the first row is read; any further rows matching the same id are ignored, and
            // an empty result gives null.
            if (_cursor.moveToFirst()) {
                _result = new BookmarkEntity();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStoryId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStoryId);
                }
                _result.setStoryId(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSlug);
                }
                _result.setSlug(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStoryUrl)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfStoryUrl);
                }
                _result.setStoryUrl(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfHeadline)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfHeadline);
                }
                _result.setHeadline(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfSubHeadline);
                }
                _result.setSubHeadline(_tmp_4);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfAlternative)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfAlternative);
                }
                _result.setAlternative(_tmp_5);
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMetadata)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMetadata);
                }
                _result.setMetadata(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfHeroImageS3Key)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfHeroImageS3Key);
                }
                _result.setHeroImageS3Key(_tmp_7);
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHeroImageMetadata)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfHeroImageMetadata);
                }
                _result.setHeroImageMetadata(_tmp_8);
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfPublishedAt);
                }
                _result.setPublishedAt(_tmp_9);
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfLastPublishedAt)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfLastPublishedAt);
                }
                _result.setLastPublishedAt(_tmp_10);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfStoryTemplate)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfStoryTemplate);
                }
                _result.setStoryTemplate(_tmp_11);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfAuthors)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfAuthors);
                }
                _result.setAuthors(_tmp_12);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _result.setAuthorName(_tmp_13);
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _result.setAuthorId(_tmp_14);
                final Long _tmp_15;
                if (_cursor.isNull(_cursorIndexOfBookMarkedTime)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getLong(_cursorIndexOfBookMarkedTime);
                }
                _result.setBookMarkedTime(__dateConverter.fromTimestamp(_tmp_15));
                final boolean _tmp_16;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfIsSync);
                _tmp_16 = _tmp_17 != 0;
                _result.setSync(_tmp_16);
            } else {
                // Reached when the cursor has no rows, for example findById("x") with no row whose
                // id is "x"; callers have to check for null before using the result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement released second, and both run on every
            // exit, including one where a getColumnIndexOrThrow call throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one entity through the INSERT OR REPLACE adapter, so a row that clashes with the new
     * one on a uniqueness constraint is replaced rather than kept alongside it.
     */
    @Override
    public void upsert(BookmarkEntity entity) {
        // beginTransaction() runs before the try, so if it throws, neither setTransactionSuccessful() nor endTransaction() runs. Once it succeeds,
        // endTransaction() always runs in the finally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when insert(entity) completes without throwing. On a failed write,
            // only endTransaction() runs.
            __insertAdapter.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Selects rows by the stored 0 or 1 flag: findBySync(false) binds 0 and returns the bookmarks
     * not yet marked synced, findBySync(true) binds 1. Rows come back in whatever order SQLite
     * produces, since this SQL has no ORDER BY.
     */
    @Override
    public List<BookmarkEntity> findBySync(boolean isSync) {
        final String _sql = "SELECT * FROM TABLE_BOOKMARK WHERE is_sync=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The boolean becomes the same 1 or 0 that bind() stores in is_sync, so the WHERE compares
        // integer with integer.
        final int _tmp = isSync ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        // The flag is bound before the query opens the cursor, and the assert comes after binding
        // here, as in findById.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfStoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
            final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subheadline");
            final int _cursorIndexOfAlternative = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            final int _cursorIndexOfHeroImageS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-s3-key");
            final int _cursorIndexOfHeroImageMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "hero-image-metadata");
            final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published-at");
            final int _cursorIndexOfLastPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last-published-at");
            final int _cursorIndexOfStoryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "story-template");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author-name");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author-id");
            final int _cursorIndexOfBookMarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_time");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
            // The local names are shifted by one compared with observeAll, with _tmp_1 holding id,
            // because _tmp already holds the bound flag; the column each local reads is set by its
            // index variable, not by its name.
            final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookmarkEntity _item;
                _item = new BookmarkEntity();
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStoryId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStoryId);
                }
                _item.setStoryId(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSlug);
                }
                _item.setSlug(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfStoryUrl)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfStoryUrl);
                }
                _item.setStoryUrl(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfHeadline)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfHeadline);
                }
                _item.setHeadline(_tmp_4);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfSubHeadline);
                }
                _item.setSubHeadline(_tmp_5);
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAlternative)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfAlternative);
                }
                _item.setAlternative(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMetadata)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMetadata);
                }
                _item.setMetadata(_tmp_7);
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHeroImageS3Key)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfHeroImageS3Key);
                }
                _item.setHeroImageS3Key(_tmp_8);
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfHeroImageMetadata)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfHeroImageMetadata);
                }
                _item.setHeroImageMetadata(_tmp_9);
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfPublishedAt);
                }
                _item.setPublishedAt(_tmp_10);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfLastPublishedAt)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfLastPublishedAt);
                }
                _item.setLastPublishedAt(_tmp_11);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfStoryTemplate)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfStoryTemplate);
                }
                _item.setStoryTemplate(_tmp_12);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfAuthors)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfAuthors);
                }
                _item.setAuthors(_tmp_13);
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _item.setAuthorName(_tmp_14);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _item.setAuthorId(_tmp_15);
                final Long _tmp_16;
                if (_cursor.isNull(_cursorIndexOfBookMarkedTime)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _cursor.getLong(_cursorIndexOfBookMarkedTime);
                }
                _item.setBookMarkedTime(__dateConverter.fromTimestamp(_tmp_16));
                final boolean _tmp_17;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsSync);
                _tmp_17 = _tmp_18 != 0;
                // Every row matched by WHERE is_sync=? holds the bound value, so each entity's
                // flag equals the argument; findBySync(false) yields entities whose isSync is
                // false.
                _item.setSync(_tmp_17);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same order as findById: the cursor closes first, then the pooled statement is
            // released, on every exit.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the count that executeUpdateDelete reports as removed: 0 when no row has this id,
     * and 0 for a null id as well, since the bound NULL makes the test id=NULL, which matches no
     * row.
     */
    @Override
    public int deleteById(String id) {
        // The id is bound before beginTransaction(), so a binding failure leaves no transaction begun.
        __db.assertNotSuspendingTransaction();
        // The statement object comes from the shared __deleteStatement and must go back through
        // release(_stmt) in the finally, or the next deleteById gets a different object.
        final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
        // Index 1 is the DELETE statement's only placeholder.
        int _argIndex = 1;
        // A null id takes the bindNull path, the same way findById binds a null id.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The transaction opens only after the statement has been acquired and bound.
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() runs only if executeUpdateDelete() returns without throwing. The value from executeUpdateDelete() is returned as it
            // stands.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The count is fixed before the finally runs, so endTransaction and the release happen
            // before the caller receives it but cannot change it.
            return _result;
        } finally {
            // endTransaction() and then release(_stmt) run on every exit, so a throwing executeUpdateDelete() still reaches both, in
            // this order.
            __db.endTransaction();
            __deleteStatement.release(_stmt);
        }
    }
}
