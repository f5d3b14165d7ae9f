/*
 * Runs as a WorkManager job that uploads local bookmarks to the Metype service in batches and
 * marks each batch synced once its request succeeds. doWork takes rows from findBySync, splits
 * them into groups of five, builds one BulkBookmarksRequest per group and subscribes to the
 * upload. The success handler then sets is_sync with raw SQL. The job reports success once every
 * upload is subscribed; only an exception thrown before then gives failure.
 */
package com.bridenia.prothomalo.backgroundworkers

import android.content.Context
import android.text.TextUtils

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.prothomalo.english.R
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.bookmark.AttributesItem
import com.bridenia.oxygen.models.bookmark.BulkBookmarksRequest
import com.bridenia.oxygen.services.RetrofitApiClient
import com.bridenia.oxygen.services.bookmark.IBookmarkService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.database.AppDatabase
import com.bridenia.prothomalo.database.entities.BookmarkConverter
import com.bridenia.prothomalo.database.entities.BookmarkEntity
import com.bridenia.prothomalo.utils.base64Encode

import app.bookmark.BookmarkDao

import io.reactivex.disposables.CompositeDisposable

import app.sync.WorkScheduler

import session.SessionManager

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

class UploadAllBookmarksWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val disposables = CompositeDisposable()
    private val bookmarkDao: BookmarkDao
    private val bookmarkService: IBookmarkService

    init {
        bookmarkDao = AppDatabase.getDatabase(applicationContext)?.bookmarkDao!!
        bookmarkService = RetrofitApiClient.getRetrofitApiClient(OxygenConstants.getMetypeBaseURL())
            .create(IBookmarkService::class.java)
    }
    override fun doWork(): Result {
        try {
            val accessToken = SessionManager.getAccessToken()
            // A missing token schedules a JWT retry and ends the run as success, with nothing
            // sent.
            if(TextUtils.isEmpty(accessToken)){
                WorkScheduler().scheduleJwtRetry()
                return Result.success()
            }

            val list = bookmarkDao.findBySync()
            if (list.isEmpty()) {
                return Result.success()
            }
            logdExt("List of stories to Sync :${list.size}")
            val accountId = applicationContext.getString(R.string.metype_account_id)
            val metypeBaseUrl = OxygenConstants.getMetypeBaseURL(true)

            // chunked(5) gives groups of at most five, so 12 rows become 5, 5 and 2, each sent in
            // its own request. The lambda's list shadows the outer one.
            list.chunked(5).forEachIndexed { index: Int, list: List<BookmarkEntity> ->
                val request = BulkBookmarksRequest()

                list.forEach {

                    val url = it.storyUrl
                    val metadata = BookmarkConverter.toBulkMetadata(it)
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

                    // A null bookMarkedTime gives a null date, which the string template below
                    // sends as the text "null".
                    val date = it.bookMarkedTime?.run { sdf.format(this) }

                    // The story URL is URL-encoded as UTF-8 and then passed through base64Encode
                    // to form the item's first value.
                    val encodedUrl = URLEncoder.encode(url, "UTF-8")
                    request.data.attributes?.add(AttributesItem(encodedUrl.base64Encode(), metadata, "$date"))
                }
                // retry(3L) resubscribes up to three more times after an error before the error
                // handler runs.
                disposables.add(bookmarkService
                    .uploadBookmarkedStories(metypeBaseUrl,accountId, request, accessToken!!)
                    .retry(3L)
                    .subscribe({
                        logdExt("Sync Success. :$it")

                        // Quotes this chunk's ids with single quotes doubled; for example, ids a
                        // and b'c give 'a','b''c'.
                        val ids = StringBuilder()
                        list.forEachIndexed { index, s ->
                            if (index == list.size - 1) {
                                ids.append("'").append(s.storyId.replace("'", "''")).append("'")
                            } else {
                                ids.append("'").append(s.storyId.replace("'", "''")).append("'").append(",")
                            }

                        }

                        logdExt("Uploaded stories :${ids}")
                        // Only the rows of this chunk are marked, so a chunk whose upload fails
                        // keeps its is_sync value for a later run.
                        val query = "UPDATE TABLE_BOOKMARK SET is_sync=1 WHERE id IN(%s)"
                        val sqlQuery =
                            SimpleSQLiteQuery(query.format(ids.toString()))
                        logdExt("Updated stories count :${bookmarkDao.query(sqlQuery).size}, query=${sqlQuery.sql}")

                    }, {
                        // Errors are only logged; doWork's result does not reflect them.
                        logeExt("Sync Error. :$it ")
                    }));
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * clear cancels uploads still pending, and dispose makes any later add dispose its
     * subscription immediately.
     */
    override fun onStopped() {
        disposables.clear()
        disposables.dispose()
        super.onStopped()
    }
}
