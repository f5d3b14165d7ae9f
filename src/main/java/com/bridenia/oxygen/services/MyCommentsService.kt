/*
 * Fetches a member's comments page by page through a Retrofit proxy built with RetrofitApiClient
 * on the base URL from OxygenConstants.getMetypeBaseURL(), not on RetrofitCacheApiClient.
 * getInstance lazily creates one shared instance under the companion's lock, and the proxy lives
 * in the companion, so every caller shares it.
 */
package com.bridenia.oxygen.services

import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.mycomments.MyComments

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The member's comments on the comments platform, a page at a time, for a session id.
 */
class MyCommentsService private constructor() {

    interface MyCommentsApi {
        /**
         * accountId fills the path; sessionId may be null, and Retrofit then leaves the session_id
         * query parameter out of the request.
         */
        @GET("api/v1/accounts/{accountId}/my_comments")
        fun getMyComments(@Path("accountId") accountId: String, @Query("session_id") sessionId: String?,
                          @Query("page") page: Int): Flowable<MyComments>
    }

    fun getMyComments(accountId: String, sessionId: String?, page: Int): Flowable<MyComments> {
        return myCommentsApi.getMyComments(accountId, sessionId, page)
    }

    companion object {
        private var myCommentsServiceInstance: MyCommentsService? = null
        private val myCommentsApi = RetrofitApiClient.getRetrofitApiClient(OxygenConstants.getMetypeBaseURL())
                .create(MyCommentsApi::class.java)

        @Synchronized
        fun getInstance(): MyCommentsService {
            if (myCommentsServiceInstance == null) {
                myCommentsServiceInstance = MyCommentsService()
            }
            return myCommentsServiceInstance!!
        }
    }
}
