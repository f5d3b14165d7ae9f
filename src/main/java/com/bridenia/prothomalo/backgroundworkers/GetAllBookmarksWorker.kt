/*
 * Runs as a WorkManager job that pulls the user's bookmarks from the Metype service page by page
 * and upserts matching ones as synced rows. It then deletes synced local rows whose ids were not
 * returned. syncBookmarks fills the shared bookmarkIds list, sets fetchFailed on error and
 * recurses into the next page while a page has data; doWork reads both fields after the first call
 * returns. Without an access token it schedules a JWT retry instead. onStopped cancels pending
 * requests.
 */
package com.bridenia.prothomalo.backgroundworkers

import android.content.Context
import android.text.TextUtils

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.prothomalo.english.BuildConfig
import com.prothomalo.english.R
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.services.RetrofitApiClient
import com.bridenia.oxygen.services.bookmark.IBookmarkService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.database.AppDatabase
import com.bridenia.prothomalo.database.entities.BookmarkConverter

import app.bookmark.BookmarkDao

import io.reactivex.disposables.CompositeDisposable

import app.sync.WorkScheduler

import session.SessionManager

class GetAllBookmarksWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Gets one subscription per fetched page, so onStopped can cancel all of them.
     */
    private val disposables = CompositeDisposable()
    private val bookmarkDao: BookmarkDao
    private val bookmarkService: IBookmarkService
    /**
     * Collects every returned story id across all pages; doWork builds its delete filter from it.
     */
    private val bookmarkIds = arrayListOf<String>()
    private var fetchFailed = false

    init {
        bookmarkDao = AppDatabase.getDatabase(applicationContext)?.bookmarkDao!!
        bookmarkService = RetrofitApiClient.getRetrofitApiClient(OxygenConstants.getMetypeBaseURL())
            .create(IBookmarkService::class.java)

    }


    /**
     * Fetches pageNum, which defaults to 1, and then each next page until one comes back empty.
     * doWork builds its delete list from bookmarkIds as soon as this returns.
     */
    private fun syncBookmarks(pageNum: Int = 1) {

        val accountId = applicationContext.getString(R.string.metype_account_id)
        val accessToken = SessionManager.getAccessToken()
        val metypeBaseUrl = OxygenConstants.getMetypeBaseURL(true)
        val naBaseUrl = applicationContext.getString(R.string.na_base_url)
        val engBaseUrl = applicationContext.getString(R.string.eng_base_url)

        disposables.add(
            bookmarkService
                .fetchAllBookmarks(metypeBaseUrl,accountId, accessToken!!, pageNum)
                .map { response ->
                    val data = response.data
                    // A null data list skips this block but still passes the response on, which
                    // ends paging.
                    data?.forEach {
                        val bookMarks = it.attributes?.metadata

                        val bookmarkEntity = BookmarkConverter.fromBulkMetadata(bookMarks!!)
                        // The URL is checked against four prefixes in turn: the regional and
                        // English base URLs, each also with "-web" removed. For example, a base
                        // value "ab-web" also admits URLs starting "ab".
                        if (bookmarkEntity.storyUrl?.startsWith(naBaseUrl)!!) {
                            bookmarkEntity.sync = true
                            bookmarkDao.upsert(bookmarkEntity)
                        } else if (bookmarkEntity.storyUrl?.startsWith(naBaseUrl.replace("-web", ""))!!) {
                            bookmarkEntity.sync = true
                            bookmarkDao.upsert(bookmarkEntity)
                        } else if (bookmarkEntity.storyUrl?.startsWith(engBaseUrl)!!) {
                            bookmarkEntity.sync = true
                            bookmarkDao.upsert(bookmarkEntity)
                        } else if (bookmarkEntity.storyUrl?.startsWith(engBaseUrl.replace("-web",""))!!) {
                            bookmarkEntity.sync = true
                            bookmarkDao.upsert(bookmarkEntity)
                        } else if (BuildConfig.APPLICATION_ID.startsWith("com.mcc.prothomalo")) {
                            bookmarkEntity.sync = true
                            bookmarkDao.upsert(bookmarkEntity)
                        }
                        // The id is recorded whether or not the entity was stored, so the later
                        // delete keeps local rows for every bookmark the server returned.
                        bookmarkIds.add(bookmarkEntity.storyId)
                    }
                    response
                }
                .subscribe({
                    logdExt("Success :${it}")
                    // A non-empty page starts a fetch of pageNum + 1 with its own subscription; an
                    // empty or null data list ends the chain.
                    if (!it.data.isNullOrEmpty()) syncBookmarks(pageNum + 1)

                }, {
                    logeExt("Error :${it}")
                    // doWork returns failure on this flag only if the error arrives before doWork
                    // checks it.
                    fetchFailed = true
                    it.printStackTrace()
                })
        )

    }

    override fun doWork(): Result {
        try {
            // With no token, no request is made. A JWT retry is scheduled and the work reports
            // success, so WorkManager will not rerun it by itself.
            if (TextUtils.isEmpty(SessionManager.getAccessToken())) {
                WorkScheduler().scheduleJwtRetry()
                return Result.success()
            }

            syncBookmarks()
            if (fetchFailed) {
                return Result.failure()
            }

            // Builds a comma-separated list of quoted ids with single quotes doubled; for example,
            // ids a and b'c become 'a','b''c'.
            val ids = StringBuilder()
            bookmarkIds.forEachIndexed { index, s ->
                if (index == bookmarkIds.size - 1) {
                    ids.append("'").append(s.replace("'", "''")).append("'")
                } else {
                    ids.append("'").append(s.replace("'", "''")).append("'").append(",")
                }
            }
            // Only rows already marked is_sync=1 are removed, so rows not yet marked synced
            // survive. With no ids collected the list is empty, and SQLite treats NOT IN() as true
            // for every row.
            val query = "DELETE FROM TABLE_BOOKMARK WHERE id NOT IN(%s) AND is_sync=1"

            val sqlQuery =
                SimpleSQLiteQuery(query.format(ids.toString()))
           // The delete runs through the DAO's raw query method; the logged count is the size of
           // what that call returns.
           logdExt("Removed un bookmarked local stories :${bookmarkDao.query(sqlQuery).size}"+", query=${sqlQuery.sql} ")

        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * clear cancels page requests still in flight, and dispose makes any later add dispose its
     * subscription at once.
     */
    override fun onStopped() {
        disposables.clear()
        disposables.dispose()
        super.onStopped()
    }
}
