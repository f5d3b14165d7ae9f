/*
 * Migrates bookmarks from a legacy database into the Room bookmark table as a WorkManager job.
 * doWork reads the stored content ids from MotherDbHelper and asks IMagazineService for each story
 * by that external id. For each story returned, it hands a one-entry BookmarkMappingModel to
 * saveBookmarks, which converts the story with BookmarkConverter and upserts it through the
 * BookmarkDao. An id is deleted from the legacy store only after its story has been saved, so ids
 * whose request failed or returned no story stay there.
 */
package com.bridenia.prothomalo.backgroundworkers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bridenia.oxygen.OxygenConstants;
import com.bridenia.oxygen.models.mapping.BookmarkMappingModel;
import com.bridenia.oxygen.models.story.ExternalStoryIdResponse;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.oxygen.services.RetrofitApiClient;
import com.bridenia.oxygen.services.latest.IMagazineService;
import com.bridenia.oxygen.utils.widgets.ExtensionsKt;
import com.bridenia.prothomalo.database.AppDatabase;
import com.bridenia.prothomalo.database.entities.BookmarkConverter;
import com.bridenia.prothomalo.database.entities.BookmarkEntity;

import app.bookmark.BookmarkDao;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import app.sync.MotherDbHelper;

public final class DBMigrationWorker extends Worker {
    /**
     * Helper over the legacy database; it is both the source of content ids and the place where
     * migrated ids are removed.
     */
    private final MotherDbHelper prefs;
    private final IMagazineService magazineService;
    private BookmarkDao bookmarkDao;

    // Story fields requested for every migrated bookmark.
    private final String storyFields;

    public DBMigrationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.prefs = new MotherDbHelper(context);
        AppDatabase database = AppDatabase.companion.getDatabase(getApplicationContext());
        // Fails the constructor with NullPointerException when no database or DAO is available, so
        // the worker never runs with a null bookmarkDao.
        this.bookmarkDao = Objects.requireNonNull(database != null ? database.getBookmarkDao() : null);
        // These names match the TABLE_BOOKMARK columns from id through url, so each fetched story
        // carries the same fields the bookmark table stores.
        this.storyFields = "id,headline,subheadline,alternative,metadata,slug,hero-image-s3-key,hero-image-metadata,published-at,last-published-at,story-template,authors,author-name,author-id,url";
        this.magazineService = RetrofitApiClient.Companion.getRetrofitApiClient(OxygenConstants.Companion.getBASE_URL()).create(IMagazineService.class);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            // With no legacy database there is nothing to migrate, and that case reports failure
            // rather than success.
            if (this.prefs.legacyDatabaseExists()) {
                this.prefs.openLegacyDatabase();
                final ArrayList<String> contentIds = this.prefs.readContentIds();
                ExtensionsKt.logdExt("External Ids :" + contentIds);
                Iterator<String> it = contentIds.iterator();
                while (it.hasNext()) {
                    final String next = it.next();
                    final String str = next;
                    // retry(3) resubscribes after an error up to three times, so each id gets at
                    // most four requests before the error handler runs.
                    Single<ExternalStoryIdResponse> retry = this.magazineService.getStoryByExternalId(str, this.storyFields).retry(3L);
                    Consumer<ExternalStoryIdResponse> consumer = externalStoryIdResponse -> {
                        ExtensionsKt.logeExt("Migrated story :id=" + str + ", =>" + externalStoryIdResponse);
                        // A response without a story is logged but neither saved nor deleted,
                        // which leaves the id in the legacy store.
                        if (externalStoryIdResponse.getStory() != null) {
                            BookmarkMappingModel bookmarkMappingModel = new BookmarkMappingModel();
                            HashMap<String, Story> mBookmarkMap = bookmarkMappingModel.getMBookmarkMap();
                            Story story = externalStoryIdResponse.getStory();
                            Objects.requireNonNull(story);
                            mBookmarkMap.put(str, story);
                            saveBookmarks(bookmarkMappingModel);
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(str);
                            // Deletes just this one id, and only after saveBookmarks has returned.
                            prefs.deleteContentIds(arrayList);
                        }
                    };
                    retry.subscribe(consumer, th -> {
                        ExtensionsKt.logeExt("Migration Failed :id=" + str + ", =>" + th);
                        th.printStackTrace();
                    });
                }
                // Success is returned once every id's request has been subscribed, whatever the
                // outcome of those requests.
                return ListenableWorker.Result.success();
            }
            return ListenableWorker.Result.failure();
        } catch (Exception e) {
            e.printStackTrace();
            return ListenableWorker.Result.failure();
        }
    }

    private final void saveBookmarks(BookmarkMappingModel bookmarkMappingModel) {
        // A null or empty map is a no-op.
        if (bookmarkMappingModel.getMBookmarkMap() == null || bookmarkMappingModel.getMBookmarkMap().isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, Story>> it = bookmarkMappingModel.getMBookmarkMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Story> entry = it.next();
            // Each entry is saved independently: a failed conversion or upsert is printed, and the
            // loop moves on to the next entry.
            try {
                Story value = entry != null ? entry.getValue() : null;
                BookmarkEntity entity = value != null ? BookmarkConverter.fromStory(value) : null;
                // A null story gives a null entity, which requireNonNull turns into an exception
                // that is caught just below.
                this.bookmarkDao.upsert(Objects.requireNonNull(entity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
