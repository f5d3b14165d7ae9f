/*
 * Declares a Retrofit GET endpoint that lists an account's pages as a Flowable of
 * MostCommentsEntity, with the account id and page size required and the sort and time-window
 * query values optional.
 */
package com.bridenia.oxygen.services.mostcommented

import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface MostCommectedAPiService {

    @GET("api/v1/accounts/{accountId}/all_pages")
    @Headers("Content-Type: application/json; charset=utf-8")
    abstract fun getMostCommentedStories(
        @Path("accountId") accountId: String, @Query("time_unit") timeUnit: String? = null,
        @Query("time_unit_magnitude") timeUnitMagnitude: Int = 0,
        @Query("sort_by") sortBy: String? = null,
        @Query("per_page") perPage: Int
    ): Flowable<MostCommentsEntity>

}
