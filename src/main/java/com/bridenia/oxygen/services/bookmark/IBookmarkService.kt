/*
 * Retrofit interface for listing, bulk-uploading and deleting a member's bookmarks; each call
 * carries the Origin and Authorization headers and the account id in the path, and returns a
 * Single.
 */
package com.bridenia.oxygen.services.bookmark

import com.bridenia.oxygen.models.bookmark.BookmarksResponse
import com.bridenia.oxygen.models.bookmark.BulkBookmarksRequest

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The member's bookmarks on the comments platform. origin is OxygenConstants.getMetypeBaseURL(true);
 * accessToken is the member's token from the session. A bookmark's key is the base64 of its
 * URL-encoded story URL.
 */
interface IBookmarkService {

    /**
     * Paged by the page query parameter, so one call returns only one page of bookmarks.
     */
    @GET("api/v1/accounts/{accountId}/bookmarks")
    fun fetchAllBookmarks(@Header("Origin") origin: String, @Path("accountId") accountId: String,
                          @Header("Authorization") accessToken: String,
                          @Query("page") page: Int): Single<BookmarksResponse>

    /**
     * Sends every bookmark in the request in one POST; the response comes back as an undecoded
     * ResponseBody.
     */
    @POST("api/v1/accounts/{accountId}/bookmarks/bulk")
    fun uploadBookmarkedStories(@Header("Origin") origin: String, @Path("accountId") accountId: String,
                                @Body request: BulkBookmarksRequest,
                                @Header("Authorization") accessToken: String): Single<ResponseBody>

    /**
     * pageKey is the bookmark's key, placed in the URL path; the response body is left undecoded.
     */
    @DELETE("api/v1/accounts/{accountId}/bookmarks/{pageKey}")
    fun deleteBookmark(@Header("Origin") origin: String, @Path("accountId") accountId: String,
                       @Path("pageKey") pageKey: String,
                       @Header("Authorization") accessToken: String): Single<ResponseBody>
}
