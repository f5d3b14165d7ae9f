/*
 * Declares the Room database for bookmarks and the BookmarkStore, and keeps one shared instance.
 * Companion.getDatabase builds it on first use under the file name Prothomalo.db with the 1-to-2
 * migration registered. Later calls return the stored instance.
 */
package com.bridenia.prothomalo.database;

import android.content.Context;

import app.bookmark.BookmarkDao;
import app.bookmark.BookmarkStore;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion companion;
    
    private static final androidx.room.migration.Migration MIGRATION_1_2;
    /**
     * Shared singleton; it stays null until Companion.getDatabase or setInstance assigns it.
     */
    private static AppDatabase instance;
    
    static {
        companion = new Companion();
        // Adds the premium_story column to the bookmark table.
        MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
            @Override
            public void migrate(final SupportSQLiteDatabase database) {
                // The DEFAULT clause gives existing rows the text 'false'; SQLite requires a
                // non-null default when a NOT NULL column is added to a table.
                database.execSQL("ALTER TABLE 'TABLE_BOOKMARK' ADD COLUMN 'premium_story' TEXT NOT NULL DEFAULT 'false'");
            }
        };
    }
    
    public static final androidx.room.migration.Migration getMigration() {
        return AppDatabase.MIGRATION_1_2;
    }
    
    public static final AppDatabase getInstance() {
        return AppDatabase.instance;
    }
    
    public static final AppDatabase getDatabase(final Context context) {
        return AppDatabase.companion.getDatabase(context);
    }
    
    /**
     * Replaces the shared instance; a later getDatabase builds a new one only if null was set.
     */
    public static final void setInstance(final AppDatabase instance) {
        AppDatabase.instance = instance;
    }
    
    public abstract BookmarkDao getBookmarkDao();
    
    public abstract BookmarkStore getSearchDao();

    // MainActivity's name for the notification store, which is getSearchDao.
    public BookmarkStore notificationDao() {
        return getSearchDao();
    }
    
    public static final class Companion
    {
        private Companion() {
        }
        
        /**
         * Synchronized on the single Companion object, so concurrent first calls build the
         * database only once.
         */
        public final synchronized AppDatabase getDatabase(final Context context) {
            if (AppDatabase.getInstance() == null) {
                AppDatabase.setInstance((AppDatabase)Room.databaseBuilder(context, AppDatabase.class, "Prothomalo.db").addMigrations(getMigration()).build());
            }
            return AppDatabase.getInstance();
        }
        
        public final androidx.room.migration.Migration getMigration() {
            return AppDatabase.getMigration();
        }
    }
}
