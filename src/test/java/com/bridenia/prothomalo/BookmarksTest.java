/*
 * Robolectric tests of the app's bookmarks: the bookmark list reached from the account tab, the
 * sync and fetch workers that run after sign-in, and the worker that moves a legacy database's
 * stories into bookmarks. The stub server is started once for the class. Each test gets a cleared
 * database singleton and a test WorkManager whose executor runs work synchronously. All DAO reads
 * and writes go through onDao, which runs them on a separate thread via AppRunner.offMain. Screens
 * are driven with AppRunner's launch, next and settle, and runWork finds the single request with a
 * tag, meets its constraints and checks that it succeeded.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bridenia.prothomalo.backgroundworkers.DBMigrationWorker;
import com.bridenia.prothomalo.database.AppDatabase;
import com.bridenia.prothomalo.database.entities.BookmarkEntity;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.bridenia.qtauth.models.MemberRequestModel;
import com.prothomalo.english.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.auth3.AuthViewModel;
import app.bookmark.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * The current test's Robolectric application, set before each test; the database, the work
     * manager and resource strings are all taken from it.
     */
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void freshDatabaseAndTestWorkManager() {
        app = RuntimeEnvironment.getApplication();
        // The database and WorkManager are process singletons; each test starts on its own Application's.
        AppDatabase.setInstance(null);
        // With a SynchronousExecutor, work runs inline on the thread that triggers it, so runWork
        // can read the final state right after meeting the constraints.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Test
    public void bookmarkScreenFromTheAccountMenuShowsItsMessageThenSavedStoriesNewestFirstAndOpensTheStory() throws Exception {
        // launch() returns the launcher activity, and next() follows it to the activity it starts,
        // which is the main screen with the bottom navigation.
        Activity main = AppRunner.next(AppRunner.launch());
        openAccountMenu(main);
        clickText(main, main.getString(R.string.bookmark_text));
        // With no bookmarks stored, the screen shows its empty-text view holding the no-bookmarks
        // message.
        TextView empty = main.findViewById(R.id.tag_list_empty_text_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.err_no_bookmarks), empty.getText().toString());

        // s-2 is bookmarked at 1000 ms and s-1 at 2000 ms. The assertions below expect s-1's
        // headline above s-2's, so rows are ordered by bookmark time, newest first.
        onDao(dao -> {
            dao.upsert(bookmark("s-2", "cricket-team-wins-series", "Cricket team wins the home series 2-1", 1000));
            dao.upsert(bookmark("s-1", "metro-line-opens-to-riders", "Metro line opens to riders after five years of work", 2000));
            return null;
        });
        // Settling lets the open screen react to rows written off the main thread; the test itself
        // triggers no reload.
        AppRunner.settle();
        ViewGroup list = main.findViewById(R.id.tag_list_recycler_view);
        assertEquals(View.GONE, empty.getVisibility());
        List<String> shown = AppRunner.texts(list);
        assertTrue(shown.toString(), shown.indexOf("Metro line opens to riders after five years of work")
                < shown.indexOf("Cricket team wins the home series 2-1"));
        // There is one child per bookmark, so child 0 is the newest one, the metro story.
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        AppRunner.settle();
        Activity story = AppRunner.next(main);
        assertTrue(story instanceof StoryPagerActivity);
        assertTrue(AppRunner.texts(story.getWindow().getDecorView()).contains("Metro line opens to riders after five years of work"));
    }

    @Test
    public void afterSignInTheSyncUploadsUnsyncedBookmarksThenFetchesTheAccountsBookmarks() throws Exception {
        Activity main = AppRunner.next(AppRunner.launch());
        openAccountMenu(main);
        clickText(main, main.getString(R.string.menu_signin));
        // The sign-in entry starts the login screen for a result. Its intent is kept so that
        // RESULT_OK can be delivered for it later.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // What the login screen does: the app's sign-in, which also fetches the integration token.
        new AuthViewModel().loginWithCredentials(new MemberRequestModel("reader@example.com", "reader-pass-42"));
        AppRunner.settle();
        // bookmark() leaves sync unset, and the check after the upload expects no unsynced rows
        // left. That gives 21 rows: s-3 plus f-1 to f-20, bookmarked at 1 to 20 ms.
        onDao(dao -> {
            dao.upsert(bookmark("s-3", "budget-raises-health-spending", "Budget raises health spending by a fifth", 3000));
            // Twenty more, so that the account's bookmarks take more than one page.
            for (int i = 1; i <= 20; i++) {
                dao.upsert(bookmark("f-" + i, "filler-" + i, "Filler " + i, i));
            }
            return null;
        });
        // The main screen reacts to the login result, and the sync request with its tag is
        // expected to exist afterwards.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        AppRunner.settle();

        // After the upload no row is left unsynced, and s-3 in particular is marked synced.
        runWork("TAG_BOOKMARK_SYNC_WORKER");
        assertTrue(onDao(dao -> dao.findBySync(false)).isEmpty());
        assertTrue(onDao(dao -> dao.findById("s-3")).getSync());

        // A new device: the upload is gone locally, and a synced bookmark that the account no longer holds is there.
        onDao(dao -> {
            // s-removed is marked synced but the account does not hold it, so the fetch is
            // expected to drop it, while s-3 must come back from the account.
            dao.deleteById("s-3");
            BookmarkEntity removedElsewhere = bookmark("s-removed", "removed-elsewhere", "Removed on another device", 4000);
            removedElsewhere.setSync(true);
            dao.upsert(removedElsewhere);
            return null;
        });
        // The fetched s-3 carries the server's headline and a URL of the form base_url + "news/" +
        // slug, the same form bookmark() builds.
        runWork("TAG_FETCH_BOOKMARKS_WORKER");
        BookmarkEntity fetched = onDao(dao -> dao.findById("s-3"));
        assertNotNull(fetched);
        assertEquals("Budget raises health spending by a fifth", fetched.getHeadline());
        assertEquals(app.getString(R.string.base_url) + "news/budget-raises-health-spending", fetched.getStoryUrl());
        assertTrue(fetched.getSync());
        assertNull(onDao(dao -> dao.findById("s-removed")));
        // Expects 21 synced rows: s-3 plus the twenty fillers, read across more than one page of
        // the account's bookmarks. s-removed is not counted.
        assertEquals(21, onDao(dao -> dao.findBySync(true)).size());
    }

    @Test
    public void migrationEndsAtOnceWithoutALegacyDatabaseElseMovesItsStoriesIntoBookmarks() throws Exception {
        // The app's databases directory. MotherDB.db is created in it below, so while it is absent
        // the worker has no legacy file.
        File dir = new File("/data/data/" + app.getPackageName() + "/databases");
        // With no legacy database, the worker returns failure at once.
        assertEquals(ListenableWorker.Result.failure(), migrate());

        // Walks up to the highest ancestor of dir that does not exist yet, so cleanup removes only
        // directories made here. For example, if /data/data exists but the package directory does
        // not, created is the package directory.
        File created = dir;
        while (!created.getParentFile().exists()) {
            created = created.getParentFile();
        }
        // mkdirs returns true only if it created the directory in this call.
        assertTrue(dir.mkdirs());
        File file = new File(dir, "MotherDB.db");
        try {
            SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(file, null);
            // The legacy table "two" holds one row per story: the id in col1 and a JSON object
            // naming the same content_id in col2.
            legacy.execSQL("CREATE TABLE two (col1 TEXT, col2 TEXT)");
            for (String id : new String[]{"ext-9003", "ext-9005", "ext-0404"}) {
                legacy.execSQL("INSERT INTO two VALUES (?, ?)", new Object[]{id, "{\"content_id\":\"" + id + "\"}"});
            }
            legacy.close();

            // Once the file exists, migration succeeds. Bookmarks s-3 and s-5 then hold the
            // server's headlines, and ext-0404 remains in the table.
            assertEquals(ListenableWorker.Result.success(), migrate());
            assertEquals("Budget raises health spending by a fifth", onDao(dao -> dao.findById("s-3")).getHeadline());
            assertEquals("Startup builds low-cost sensors for farms", onDao(dao -> dao.findById("s-5")).getHeadline());
            // An id the server does not know stays in the legacy table for a later run.
            legacy = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            List<String> left = new ArrayList<>();
            // Reads back col1 of the rows the worker left behind.
            try (Cursor cursor = legacy.rawQuery("SELECT col1 FROM two", null)) {
                while (cursor.moveToNext()) {
                    left.add(cursor.getString(0));
                }
            }
            legacy.close();
            assertEquals(Arrays.asList("ext-0404"), left);
        } finally {
            // Deletes SQLite's rollback journal along with the database, because a directory that
            // still holds files cannot be deleted.
            new File(file.getPath() + "-journal").delete();
            file.delete();
            // Deletes dir and each parent up to, but not including, the first one that existed
            // before the test.
            for (File f = dir; !f.equals(created.getParentFile()); f = f.getParentFile()) {
                f.delete();
            }
        }
    }

    /**
     * Builds the migration worker outside WorkManager and calls doWork directly, off the main
     * thread.
     */
    private ListenableWorker.Result migrate() throws Exception {
        DBMigrationWorker worker = TestListenableWorkerBuilder.from(app, DBMigrationWorker.class).build();
        return AppRunner.offMain(worker::doWork);
    }

    /** Meets the constraints of the work with this tag, which then runs on this (non-main) thread. */
    private void runWork(String tag) throws Exception {
        // Exactly one request must carry the tag; if not, the test fails before any work runs.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        assertEquals(1, infos.size());
        // Wrapped in offMain because the work runs inline on this thread and reaches the database.
        AppRunner.offMain(() -> {
            WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(infos.get(0).getId());
            return null;
        });
        AppRunner.settle();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(infos.get(0).getId()).get().getState());
    }

    /**
     * A DAO call that returns a value; calls with nothing to return give null.
     */
    private interface DaoCall<T> {
        T call(BookmarkDao dao);
    }

    /** Room refuses the main thread, as on a device. */
    private <T> T onDao(DaoCall<T> call) throws Exception {
        // getDatabase is called inside the worker thread after setInstance(null) in setup, so each
        // test's first call gets the instance for its own Application.
        return AppRunner.offMain(() -> call.call(AppDatabase.getDatabase(app).getBookmarkDao()));
    }

    private BookmarkEntity bookmark(String id, String slug, String headline, long bookmarkedAt) {
        BookmarkEntity entity = new BookmarkEntity();
        entity.setStoryId(id);
        entity.setSlug(slug);
        entity.setHeadline(headline);
        entity.setStoryUrl(app.getString(R.string.base_url) + "news/" + slug);
        // bookmarkedAt is milliseconds since the epoch; these tests rely only on its order.
        entity.setBookMarkedTime(new Date(bookmarkedAt));
        return entity;
    }

    /**
     * Selecting the my-app item of the bottom navigation shows the account menu that holds the
     * bookmark and sign-in entries.
     */
    private static void openAccountMenu(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_my_app);
        AppRunner.settle();
    }

    /** Taps the clickable view that holds the visible text. */
    private static void clickText(Activity activity, String text) {
        View view = AppRunner.shownWithText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text view to the nearest ancestor with a click listener, since
        // the text view may not take clicks. If no such view is found, the assertion fails.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        view.performClick();
        AppRunner.settle();
    }

}
