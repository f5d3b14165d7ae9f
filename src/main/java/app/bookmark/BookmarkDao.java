package app.bookmark;

import androidx.lifecycle.LiveData;

import com.bridenia.prothomalo.database.entities.BookmarkEntity;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The implementation reads TABLE_BOOKMARK. findById returns null when no row matches, and query
 * accepts arbitrary SQL over that table.
 */
public interface BookmarkDao {

    Companion COMPANION = Companion.INSTANCE;

    LiveData<List<BookmarkEntity>> observeAll();

    List<BookmarkEntity> query(SupportSQLiteQuery query);

    BookmarkEntity findById(String id);

    void upsert(BookmarkEntity entity);

    List<BookmarkEntity> findBySync(boolean isSync);

    // The bookmarks not yet uploaded (is_sync 0). A default method, so the implementation that Room
    // would generate stays as it is.
    default List<BookmarkEntity> findBySync() {
        return findBySync(false);
    }

    int deleteById(String id);

    // Empty holder for the interface's companion instance.
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
