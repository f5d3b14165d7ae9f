/*
 * Declares observing, clearing and bulk inserting of SyncRecord rows, with deleteAll forwarding to
 * invalidate and insert passing one record to insertAll.
 */
package app.bookmark;

import androidx.lifecycle.LiveData;

import com.bridenia.prothomalo.database.entities.SyncRecord;

import java.util.List;

public interface BookmarkStore {

    LiveData<List<SyncRecord>> observeAll();

    void invalidate();

    void insertAll(SyncRecord... records);

    // MainActivity's names for invalidate and insertAll.
    default void deleteAll() {
        invalidate();
    }

    default void insert(SyncRecord record) {
        insertAll(record);
    }
}
