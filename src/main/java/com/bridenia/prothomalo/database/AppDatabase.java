package com.bridenia.prothomalo.database;

import android.content.Context;

import app.bookmark.BookmarkDao;
import app.bookmark.BookmarkStore;

import s1.q_2;
import s1.r_2;

import w1.g_2;

/**
 * Database holding the bookmark and search stores, with one shared instance per process.
 */
public abstract class AppDatabase extends r_2 {
    public static final Companion companion;
    
    private static final t1.b_2 MIGRATION_1_2;
    private static AppDatabase instance;
    
    static {
        companion = new Companion();
        // Adds the premium_story column to the bookmark table.
        MIGRATION_1_2 = new t1.b_2(1, 2) {
            @Override
            public void a(final g_2 database) {
                // SQLite needs a non-null default when it adds a NOT NULL column. Existing rows
                // therefore get 'false'.
                database.s("ALTER TABLE 'TABLE_BOOKMARK' ADD COLUMN 'premium_story' TEXT NOT NULL DEFAULT 'false'");
            }
        };
    }
    
    public static final t1.b_2 getMigration() {
        return AppDatabase.MIGRATION_1_2;
    }
    
    public static final AppDatabase getInstance() {
        return AppDatabase.instance;
    }
    
    public static final void setInstance(final AppDatabase instance) {
        AppDatabase.instance = instance;
    }
    
    public abstract BookmarkDao getBookmarkDao();
    
    public abstract BookmarkStore getSearchDao();
    
    public static final class Companion
    {
        private Companion() {
        }
        
        /**
         * Synchronized so that concurrent first calls open "Prothomalo.db" only once. Later calls
         * return the cached instance and ignore the context they are given.
         */
        public final synchronized AppDatabase getDatabase(final Context context) {
            if (AppDatabase.getInstance() == null) {
                AppDatabase.setInstance((AppDatabase)q_2.a(context, AppDatabase.class, "Prothomalo.db").b(getMigration()).d());
            }
            return AppDatabase.getInstance();
        }
        
        public final t1.b_2 getMigration() {
            return AppDatabase.getMigration();
        }
    }
}
