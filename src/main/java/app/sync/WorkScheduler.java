/*
 * Enqueues one-time WorkManager jobs for a migration, a token retry, and bookmark upload and
 * fetch. Each method builds the same constraints, a connected network and storage not low. It then
 * skips enqueueing when hasPendingWork finds an unfinished job under the tag it guards. Every
 * method except the migration also skips while the session is logged out. The tags link the
 * methods: the sync chain and the single upload share one tag, and the chain's second step carries
 * the fetch tag.
 */
package app.sync;

import com.bridenia.oxygen.utils.widgets.ExtensionsKt;
import com.bridenia.prothomalo.MainApplication;
import com.bridenia.prothomalo.backgroundworkers.DBMigrationWorker;
import com.bridenia.prothomalo.backgroundworkers.GetAllBookmarksWorker;
import com.bridenia.prothomalo.backgroundworkers.RetryJWTWorker;
import com.bridenia.prothomalo.backgroundworkers.UploadAllBookmarksWorker;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import session.SessionManager;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public final class WorkScheduler {
  public static final Companion companion = new Companion(null);
  /**
   * Context for every WorkManager.getInstance call; fixed at construction.
   */
  private final MainApplication application;

  public WorkScheduler(MainApplication application) {
    this.application = application;
  }

  public WorkScheduler(MainApplication application, int defaultsMask, DefaultConstructorMarker marker) {
    // Bit 1 of defaultsMask replaces the argument with the global MainApplication instance, so the
    // no-argument constructor passes null with mask 1 and gets the default.
    this((defaultsMask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
  }

  /** Uses MainApplication.Companion.getInstance(), the default application. */
  public WorkScheduler() {
    this(null, 1, null);
  }

  public final void schedule() {
    // isMigrationNeeded returns true unconditionally, so this guard never returns early as
    // written.
    if (!isMigrationNeeded()) return;

    WorkManager workManager = WorkManager.getInstance(application);
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build();

    // A migration job under this tag that is enqueued, running or blocked stops a second one;
    // succeeded, failed or cancelled jobs do not count.
    if (!hasPendingWork("TAG_MIGRATION_WORKER")) {
      ExtensionsKt.logdExt("Migration worker running.....");
      OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DBMigrationWorker.class)
          .addTag("TAG_MIGRATION_WORKER")
          .setConstraints(constraints)
          .build();
      workManager.enqueue(request);
    }
  }

  /** The migration that schedule() enqueues, under the name MainApplication calls. */
  public final void scheduleMigration() {
    schedule();
  }

  /** After a sign-in, schedules again the work that is skipped while logged out: the bookmark sync. */
  public final void reschedule() {
    scheduleBookmarkSync();
  }

  public final void scheduleJwtRetry() {
    WorkManager workManager = WorkManager.getInstance(application);
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build();

    // A logged-out session or a retry already pending means nothing is enqueued.
    if (!SessionManager.INSTANCE.isLoggedIn() || hasPendingWork("TAG_RETRY_JWT_WORKER")) return;

    ExtensionsKt.logdExt("Retry JWT worker running.....");
    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RetryJWTWorker.class)
        .addTag("TAG_RETRY_JWT_WORKER")
        .setConstraints(constraints)
        .build();
    workManager.enqueue(request);
  }

  public final void scheduleBookmarkSync() {
    WorkManager workManager = WorkManager.getInstance(application);
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build();

    // Only the upload tag is checked, so a standalone fetch that is already pending does not stop
    // this chain.
    if (!SessionManager.INSTANCE.isLoggedIn() || hasPendingWork("TAG_BOOKMARK_SYNC_WORKER")) return;

    ExtensionsKt.logdExt("Sync  workers running.....");

    OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(UploadAllBookmarksWorker.class)
        .addTag("TAG_BOOKMARK_SYNC_WORKER")
        .setConstraints(constraints)
        .build();

    OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(GetAllBookmarksWorker.class)
        .addTag("TAG_FETCH_BOOKMARKS_WORKER")
        .setConstraints(constraints)
        .build();

    // The fetch starts only after the upload succeeds; if the upload fails or is cancelled,
    // WorkManager fails or cancels the fetch too.
    workManager
        .beginWith(uploadRequest)
        .then(downloadRequest)
        .enqueue();
  }

  public final void scheduleBookmarkUpload() {
    WorkManager workManager = WorkManager.getInstance(application);
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build();

    // Shares its tag with the sync chain's upload step, so either one pending blocks the other.
    if (!SessionManager.INSTANCE.isLoggedIn() || hasPendingWork("TAG_BOOKMARK_SYNC_WORKER")) return;

    ExtensionsKt.logdExt("Bulk upload worker running.....");
    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadAllBookmarksWorker.class)
        .addTag("TAG_BOOKMARK_SYNC_WORKER")
        .setConstraints(constraints)
        .build();
    workManager.enqueue(request);
  }

  public final void scheduleBookmarkFetch() {
    WorkManager workManager = WorkManager.getInstance(application);
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build();

    // The second step of scheduleBookmarkSync also carries this tag, so a queued chain blocks this
    // fetch.
    if (!SessionManager.INSTANCE.isLoggedIn() || hasPendingWork("TAG_FETCH_BOOKMARKS_WORKER")) return;

    ExtensionsKt.logdExt("Fetch all worker Running.....");
    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetAllBookmarksWorker.class)
        .addTag("TAG_FETCH_BOOKMARKS_WORKER")
        .setConstraints(constraints)
        .build();
    workManager.enqueue(request);
  }

  public final boolean isMigrationNeeded() {
    return true;
  }

  /** Returns true if any work with the given tag has not finished yet. */
  private boolean hasPendingWork(String tag) {
    try {
      // get() blocks the calling thread until WorkManager returns the list.
      List<WorkInfo> workInfos = WorkManager.getInstance(application)
          .getWorkInfosByTag(tag)
          .get();
      for (WorkInfo workInfo : workInfos) {
        if (!workInfo.getState().isFinished()) {
          return true;
        }
      }
      return false;
    } catch (ExecutionException | InterruptedException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {}
  }
}
