package com.bridenia.prothomalo.database;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bookmark.BookmarkDao;
import dao.BookmarkDao_Impl;
import app.bookmark.BookmarkStore;
import dao.SearchDao;
import dao.SearchDao_Impl;
import dao.SearchStoreImpl;

import s1.g_2;
import s1.r_2;
import s1.t_2;

import w1.h_2;

/**
 * Concrete database with three tables. Each DAO is created lazily, the first time it is requested.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile plus the locked second check make sure each DAO is created once and that other
     * threads see it fully built.
     */
    private volatile BookmarkDao _bookmarkDao;
    private volatile BookmarkStore _searchDao;

    @Override
    public BookmarkDao getBookmarkDao() {
        if (this._bookmarkDao != null) {
            return this._bookmarkDao;
        } else {
            synchronized (this) {
                // Re-checked under the lock, so two threads that both saw null still create only
                // one DAO.
                if (this._bookmarkDao == null) {
                    this._bookmarkDao = new BookmarkDao_Impl(this);
                }

            }

            return this._bookmarkDao;
        }
    }

    @Override
    public BookmarkStore getSearchDao() {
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

    @Override
    protected InvalidationTracker g() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // Changes are tracked only for these three tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"TABLE_SEARCH", "TABLE_BOOKMARK", "TABLE_NOTIFICATION"});
    }

    @Override
    protected h_2 h(g_2 configuration) {
        t_2 _openCallback = new t_2(configuration, new t_2.b_2(3) {
            @Override
            public void a(w1.g_2 _db) {
                // This callback creates all three tables and records the schema identity hash.
                _db.s("CREATE TABLE IF NOT EXISTS `TABLE_SEARCH` (`search_term` TEXT NOT NULL, PRIMARY KEY(`search_term`))");
                _db.s("CREATE TABLE IF NOT EXISTS `TABLE_BOOKMARK` (`id` TEXT NOT NULL, `slug` TEXT, `url` TEXT, `headline` TEXT, `subheadline` TEXT, `alternative` TEXT, `metadata` TEXT, `hero-image-s3-key` TEXT, `hero-image-metadata` TEXT, `published-at` TEXT, `last-published-at` TEXT, `story-template` TEXT, `authors` TEXT, `author-name` TEXT, `author-id` TEXT, `bookmarked_time` INTEGER, `is_sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.s("CREATE TABLE IF NOT EXISTS `TABLE_NOTIFICATION` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_time` INTEGER, `notification_title` TEXT, `notification_text` TEXT, `notification_type` TEXT, `story_id` TEXT, `story_slug` TEXT, `hero_image_url` TEXT, `hero_image_s3_key` TEXT)");
                _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first hash passed with the callback below.
                // Change the two together.
                _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1001795d987774f97b6896bd9f7c5384')");
            }

            @Override
            public void b(w1.g_2 _db) {
                // Drops all three tables, then notifies each registered callback through b.
                _db.s("DROP TABLE IF EXISTS `TABLE_SEARCH`");
                _db.s("DROP TABLE IF EXISTS `TABLE_BOOKMARK`");
                _db.s("DROP TABLE IF EXISTS `TABLE_NOTIFICATION`");
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((r_2.b_2)AppDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }

            }

            @Override
            public void c(w1.g_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((r_2.b_2)AppDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }

            }

            @Override
            public void d(w1.g_2 _db) {
                // The opened database is stored before w runs and before the registered callbacks
                // are notified.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.w(_db);
                if (AppDatabase_Impl.this.h != null) {
                    int _size = AppDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((r_2.b_2)AppDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }

            }

            @Override
            public void e(w1.g_2 _db) {
            }

            @Override
            public void f(w1.g_2 _db) {
                u1.b_2.a(_db);
            }

            // Compares each table's actual schema with the expected columns. It stops at the first
            // table that differs and returns false with the expected and found descriptions. It
            // returns true only when all three tables match.
            @Override
            public t_2.c_2 g(w1.g_2 _db) {
                HashMap<String, u1.f_2.a_2> _columnsTABLESEARCH = new HashMap(1);
                // The third argument is true exactly where the CREATE statement says NOT NULL. The
                // fourth is 1 only for the primary-key column.
                _columnsTABLESEARCH.put("search_term", new u1.f_2.a_2("search_term", "TEXT", true, 1, null, 1));
                HashSet _foreignKeysTABLESEARCH = new HashSet(0);
                HashSet _indicesTABLESEARCH = new HashSet(0);
                u1.f_2 _infoTABLESEARCH = new u1.f_2("TABLE_SEARCH", _columnsTABLESEARCH, _foreignKeysTABLESEARCH, _indicesTABLESEARCH);
                u1.f_2 _existingTABLESEARCH = u1.f_2.a(_db, "TABLE_SEARCH");
                if (!_infoTABLESEARCH.equals(_existingTABLESEARCH)) {
                    return new t_2.c_2(false, "TABLE_SEARCH(com.bridenia.prothomalo.database.entities.SearchEntity).\n Expected:\n" + _infoTABLESEARCH + "\n Found:\n" + _existingTABLESEARCH);
                } else {
                    // 17 entries, one for each column in the TABLE_BOOKMARK CREATE statement.
                    // Adding a column means changing both places.
                    HashMap<String, u1.f_2.a_2> _columnsTABLEBOOKMARK = new HashMap(17);
                    _columnsTABLEBOOKMARK.put("id", new u1.f_2.a_2("id", "TEXT", true, 1, null, 1));
                    _columnsTABLEBOOKMARK.put("slug", new u1.f_2.a_2("slug", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("url", new u1.f_2.a_2("url", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("headline", new u1.f_2.a_2("headline", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("subheadline", new u1.f_2.a_2("subheadline", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("alternative", new u1.f_2.a_2("alternative", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("metadata", new u1.f_2.a_2("metadata", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("hero-image-s3-key", new u1.f_2.a_2("hero-image-s3-key", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("hero-image-metadata", new u1.f_2.a_2("hero-image-metadata", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("published-at", new u1.f_2.a_2("published-at", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("last-published-at", new u1.f_2.a_2("last-published-at", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("story-template", new u1.f_2.a_2("story-template", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("authors", new u1.f_2.a_2("authors", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("author-name", new u1.f_2.a_2("author-name", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("author-id", new u1.f_2.a_2("author-id", "TEXT", false, 0, null, 1));
                    _columnsTABLEBOOKMARK.put("bookmarked_time", new u1.f_2.a_2("bookmarked_time", "INTEGER", false, 0, null, 1));
                    // is_sync is the only non-key column declared NOT NULL.
                    _columnsTABLEBOOKMARK.put("is_sync", new u1.f_2.a_2("is_sync", "INTEGER", true, 0, null, 1));
                    HashSet _foreignKeysTABLEBOOKMARK = new HashSet(0);
                    HashSet _indicesTABLEBOOKMARK = new HashSet(0);
                    u1.f_2 _infoTABLEBOOKMARK = new u1.f_2("TABLE_BOOKMARK", _columnsTABLEBOOKMARK, _foreignKeysTABLEBOOKMARK, _indicesTABLEBOOKMARK);
                    u1.f_2 _existingTABLEBOOKMARK = u1.f_2.a(_db, "TABLE_BOOKMARK");
                    if (!_infoTABLEBOOKMARK.equals(_existingTABLEBOOKMARK)) {
                        return new t_2.c_2(false, "TABLE_BOOKMARK(com.bridenia.prothomalo.database.entities.BookmarkEntity).\n Expected:\n" + _infoTABLEBOOKMARK + "\n Found:\n" + _existingTABLEBOOKMARK);
                    } else {
                        HashMap<String, u1.f_2.a_2> _columnsTABLENOTIFICATION = new HashMap(9);
                        // INTEGER primary key, matching the AUTOINCREMENT id in the CREATE
                        // statement.
                        _columnsTABLENOTIFICATION.put("id", new u1.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_time", new u1.f_2.a_2("notification_time", "INTEGER", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_title", new u1.f_2.a_2("notification_title", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_text", new u1.f_2.a_2("notification_text", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("notification_type", new u1.f_2.a_2("notification_type", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("story_id", new u1.f_2.a_2("story_id", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("story_slug", new u1.f_2.a_2("story_slug", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("hero_image_url", new u1.f_2.a_2("hero_image_url", "TEXT", false, 0, null, 1));
                        _columnsTABLENOTIFICATION.put("hero_image_s3_key", new u1.f_2.a_2("hero_image_s3_key", "TEXT", false, 0, null, 1));
                        HashSet _foreignKeysTABLENOTIFICATION = new HashSet(0);
                        HashSet _indicesTABLENOTIFICATION = new HashSet(0);
                        u1.f_2 _infoTABLENOTIFICATION = new u1.f_2("TABLE_NOTIFICATION", _columnsTABLENOTIFICATION, _foreignKeysTABLENOTIFICATION, _indicesTABLENOTIFICATION);
                        u1.f_2 _existingTABLENOTIFICATION = u1.f_2.a(_db, "TABLE_NOTIFICATION");
                        if (!_infoTABLENOTIFICATION.equals(_existingTABLENOTIFICATION)) {
                            return new t_2.c_2(false, "TABLE_NOTIFICATION(com.bridenia.prothomalo.database.entities.NotificationEntity).\n Expected:\n" + _infoTABLENOTIFICATION + "\n Found:\n" + _existingTABLENOTIFICATION);
                        } else {
                            return new t_2.c_2(true, null);
                        }
                    }
                }
            }
        }, "1001795d987774f97b6896bd9f7c5384", "06568cb934eae0799c9749ff7b939e75");
        h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
        return configuration.c.a(_sqliteConfig);
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        // No automatic migrations. Only the migration registered in AppDatabase applies.
        return Arrays.asList(new t1.b_2[0]);
    }

    @Override
    public Set p() {
        return new HashSet();
    }

    @Override
    protected Map q() {
        // Maps each DAO type to the converter classes its implementation requires.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkStore.class, SearchStoreImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
