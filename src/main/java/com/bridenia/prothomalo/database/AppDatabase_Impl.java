/*
 * Implements the Room database for three tables: search terms, bookmarks and notifications. DAO
 * objects are created lazily, once per database. The open helper creates the schema on first open,
 * checks an existing schema column by column against the expected one, and forwards create, open
 * and destructive-migration events to registered callbacks. clearAllTables empties all three
 * tables in one transaction, and the invalidation tracker watches the same three tables so
 * observers learn of changes.
 */
package com.bridenia.prothomalo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bookmark.BookmarkDao;
import app.bookmark.BookmarkDaoImpl;
import app.bookmark.BookmarkStore;
import dao.SearchDao;
import dao.SearchDao_Impl;
import dao.SearchStoreImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a DAO built by one thread is seen fully built by other threads that read it
     * outside the lock.
     */
    private volatile BookmarkDao _bookmarkDao;
    private volatile BookmarkStore _searchDao;

    @Override
    public BookmarkDao getBookmarkDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // inside the lock stops two racing threads from each building a BookmarkDaoImpl.
        if (this._bookmarkDao != null) {
            return this._bookmarkDao;
        } else {
            synchronized (this) {
                if (this._bookmarkDao == null) {
                    this._bookmarkDao = new BookmarkDaoImpl(this);
                }

            }

            return this._bookmarkDao;
        }
    }

    @Override
    public BookmarkStore getSearchDao() {
        // Same double-checked pattern; the BookmarkStore handed out is a SearchStoreImpl bound to
        // this database.
        if (this._searchDao != null) {
            return this._searchDao;
        } else {
            synchronized (this) {
                if (this._searchDao == null) {
                    this._searchDao = new SearchStoreImpl(this);
                }

            }

            return this._searchDao;
        }
    }

    /**
     * RoomDatabase requires this: empties the three tables in one transaction.
     */
    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // all three deletes, so the tables are never left half cleared.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `TABLE_SEARCH`");
            _db.execSQL("DELETE FROM `TABLE_BOOKMARK`");
            _db.execSQL("DELETE FROM `TABLE_NOTIFICATION`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only the three
        // named tables are tracked.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"TABLE_SEARCH", "TABLE_BOOKMARK", "TABLE_NOTIFICATION"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version, which RoomOpenHelper compares with the stored version to
        // choose between creating the tables, migrating them or rebuilding them destructively.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // search_term is the primary key, so storing the same term twice conflicts with
                // the existing row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_SEARCH` (`search_term` TEXT NOT NULL, PRIMARY KEY(`search_term`))");
                // Bookmarks are keyed by the text id, and is_sync is the only other NOT NULL
                // column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_BOOKMARK` (`id` TEXT NOT NULL, `slug` TEXT, `url` TEXT, `headline` TEXT, `subheadline` TEXT, `alternative` TEXT, `metadata` TEXT, `hero-image-s3-key` TEXT, `hero-image-metadata` TEXT, `published-at` TEXT, `last-published-at` TEXT, `story-template` TEXT, `authors` TEXT, `author-name` TEXT, `author-id` TEXT, `bookmarked_time` INTEGER, `is_sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT keeps generated notification ids rising and never reuses the id of
                // a deleted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_NOTIFICATION` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_time` INTEGER, `notification_title` TEXT, `notification_text` TEXT, `notification_type` TEXT, `story_id` TEXT, `story_slug` TEXT, `hero_image_url` TEXT, `hero_image_s3_key` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 records the schema identity hash, which equals the first hash
                // passed to RoomOpenHelper below; the two are compared on each open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1001795d987774f97b6896bd9f7c5384')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops all three tables, then notifies each registered callback through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `TABLE_SEARCH`");
                _db.execSQL("DROP TABLE IF EXISTS `TABLE_BOOKMARK`");
                _db.execSQL("DROP TABLE IF EXISTS `TABLE_NOTIFICATION`");
                // mCallbacks is null when no callbacks were registered; the loop reads the size
                // once and calls the callbacks in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // This runs after createAllTables on a newly created file, so callbacks see the
                // tables already present.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before internalInitInvalidationTracker runs and before the registered callbacks
                // are notified.
                AppDatabase_Impl.this.mDatabase = _db;
                // internalInitInvalidationTracker prepares change tracking on this connection
                // before the user callbacks run.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes any Room FTS content-sync triggers left on the database after
                // migrations.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with what TableInfo.read
                // finds in the file, checking TABLE_SEARCH, then TABLE_BOOKMARK, then
                // TABLE_NOTIFICATION. The first mismatch returns an invalid result whose message
                // lists the expected and found shapes, and later tables are not checked.
                HashMap<String, TableInfo.Column> _columnsTABLESEARCH = new HashMap(1);
                // Column arguments are name, type, notNull, primary-key position, default value
                // and its origin; search_term is NOT NULL at key position 1, which matches its
                // CREATE statement.
                _columnsTABLESEARCH.put("search_term", new TableInfo.Column("search_term", "TEXT", true, 1, null, 1));
                HashSet _foreignKeysTABLESEARCH = new HashSet(0);
                HashSet _indicesTABLESEARCH = new HashSet(0);
                TableInfo _infoTABLESEARCH = new TableInfo("TABLE_SEARCH", _columnsTABLESEARCH, _foreignKeysTABLESEARCH, _indicesTABLESEARCH);
                TableInfo _existingTABLESEARCH = TableInfo.read(_db, "TABLE_SEARCH");
                if (!_infoTABLESEARCH.equals(_existingTABLESEARCH)) {
                    return new RoomOpenHelper.ValidationResult(false, "TABLE_SEARCH(com.bridenia.prothomalo.database.entities.SearchEntity).\n Expected:\n" + _infoTABLESEARCH + "\n Found:\n" + _existingTABLESEARCH);
                } else {
                    // Capacity 17 matches the 17 columns; position 0 places every column except id
                    // outside the primary key, and only id and is_sync are notNull, as in the
                    // CREATE statement.
                    HashMap<String, TableInfo.Column> _columnsTABLEBOOKMARK = new HashMap(17);
                    _columnsTABLEBOOKMARK.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    _columnsTABLEBOOKMARK.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("subheadline", new TableInfo.Column("subheadline", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("alternative", new TableInfo.Column("alternative", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("hero-image-s3-key", new TableInfo.Column("hero-image-s3-key", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("hero-image-metadata", new TableInfo.Column("hero-image-metadata", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("published-at", new TableInfo.Column("published-at", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("last-published-at", new TableInfo.Column("last-published-at", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("story-template", new TableInfo.Column("story-template", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("author-name", new TableInfo.Column("author-name", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("author-id", new TableInfo.Column("author-id", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("bookmarked_time", new TableInfo.Column("bookmarked_time", "INTEGER", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, 1));
                    HashSet _foreignKeysTABLEBOOKMARK = new HashSet(0);
                    HashSet _indicesTABLEBOOKMARK = new HashSet(0);
                    TableInfo _infoTABLEBOOKMARK = new TableInfo("TABLE_BOOKMARK", _columnsTABLEBOOKMARK, _foreignKeysTABLEBOOKMARK, _indicesTABLEBOOKMARK);
                    // TableInfo.read takes the actual columns, foreign keys and indices from the
                    // opened file.
                    TableInfo _existingTABLEBOOKMARK = TableInfo.read(_db, "TABLE_BOOKMARK");
                    // Any added, dropped or retyped column makes this comparison fail.
                    if (!_infoTABLEBOOKMARK.equals(_existingTABLEBOOKMARK)) {
                        return new RoomOpenHelper.ValidationResult(false, "TABLE_BOOKMARK(com.bridenia.prothomalo.database.entities.BookmarkEntity).\n Expected:\n" + _infoTABLEBOOKMARK + "\n Found:\n" + _existingTABLEBOOKMARK);
                    } else {
                        HashMap<String, TableInfo.Column> _columnsTABLENOTIFICATION = new HashMap(9);
                        _columnsTABLENOTIFICATION.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_time", new TableInfo.Column("notification_time", "INTEGER", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_title", new TableInfo.Column("notification_title", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_text", new TableInfo.Column("notification_text", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_type", new TableInfo.Column("notification_type", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("story_id", new TableInfo.Column("story_id", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("story_slug", new TableInfo.Column("story_slug", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("hero_image_url", new TableInfo.Column("hero_image_url", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("hero_image_s3_key", new TableInfo.Column("hero_image_s3_key", "TEXT", false, 0, null, 1));
                        HashSet _foreignKeysTABLENOTIFICATION = new HashSet(0);
                        HashSet _indicesTABLENOTIFICATION = new HashSet(0);
                        TableInfo _infoTABLENOTIFICATION = new TableInfo("TABLE_NOTIFICATION", _columnsTABLENOTIFICATION, _foreignKeysTABLENOTIFICATION, _indicesTABLENOTIFICATION);
                        TableInfo _existingTABLENOTIFICATION = TableInfo.read(_db, "TABLE_NOTIFICATION");
                        if (!_infoTABLENOTIFICATION.equals(_existingTABLENOTIFICATION)) {
                            return new RoomOpenHelper.ValidationResult(false, "TABLE_NOTIFICATION(com.bridenia.prothomalo.database.entities.NotificationEntity).\n Expected:\n" + _infoTABLENOTIFICATION + "\n Found:\n" + _existingTABLENOTIFICATION);
                        } else {
                            // All three tables match, so the open goes on with no message.
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                }
            }
        }, "1001795d987774f97b6896bd9f7c5384", "06568cb934eae0799c9749ff7b939e75");
        // The helper opens the file named in the configuration and routes its lifecycle events to
        // the callback built above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so migrations come only from those added when the
        // database is built.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO type to the type converters its implementation declares; Room checks these
        // against the converters supplied at build time.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkStore.class, SearchStoreImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
