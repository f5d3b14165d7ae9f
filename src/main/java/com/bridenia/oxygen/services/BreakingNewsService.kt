/*
 * Fetches the breaking-news collection through a Retrofit proxy. getInstance keeps no cached
 * instance: each call builds a new service holding its fields string, while every instance shares
 * one proxy, created from RetrofitCacheApiClient when the companion first loads.
 */
package com.bridenia.oxygen.services

import com.bridenia.oxygen.models.latest.home.CollectionResponse
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The breaking-news collection, with only the story fields given to getInstance.
 */
class BreakingNewsService private constructor(private val fields: String) {

    interface BreakingNewsApi {
        @GET("api/v1/breaking-news")
        fun getBreakingNews(@Query("fields") fields: String, @Query("offset") offset: Int,
                            @Query("limit") limit: Int): Single<CollectionResponse>
    }

    /**
     * offset and limit are sent as given; callers do their own paging arithmetic.
     */
    fun getBreakingNews(offset: Int, limit: Int): Single<CollectionResponse> {
        return breakingNewsApi.getBreakingNews(fields, offset, limit)
    }

    companion object {
        private val breakingNewsApi = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(BreakingNewsApi::class.java)

        fun getInstance(fields: String): BreakingNewsService {
            return BreakingNewsService(fields)
        }
    }
}
