/*
 * Two paged story lookups, by tag and by free-text term, share one Retrofit proxy created from
 * RetrofitCacheApiClient when the companion loads; getInstance hands out one lazily created
 * instance under a lock.
 */
package com.bridenia.oxygen.services

import com.bridenia.oxygen.models.TagListResponse
import com.bridenia.oxygen.models.search.AdvancedSearchStoryResults
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Pages of stories by tag and by search term; page is counted from 0 and turned into an offset.
 */
class StoryListService private constructor() {

    interface StoryListApi {
        @GET("api/v1/stories")
        fun getTagStories(@Query("tag") tagSlug: String, @Query("offset") offset: Int,
                          @Query("limit") limit: Int): Flowable<TagListResponse>

        @GET("api/v1/advanced-search")
        fun searchStories(@Query("q") term: String, @Query("offset") offset: Int,
                          @Query("limit") limit: Int): Flowable<AdvancedSearchStoryResults>
    }

    /**
     * Converts the zero-based page to an offset: page 2 with limit 10 sends offset 20 and limit
     * 10. The product is plain Int arithmetic, so very large page times limit wraps around.
     */
    fun getTagListResponse(tagSlug: String, page: Int, limit: Int): Flowable<TagListResponse> {
        return storyListApi.getTagStories(tagSlug, page * limit, limit)
    }

    /**
     * Same page arithmetic as the tag list; the term goes out as the q parameter, URL-encoded by
     * Retrofit.
     */
    fun getSearchStoryListResponse(term: String, page: Int, limit: Int): Flowable<AdvancedSearchStoryResults> {
        return storyListApi.searchStories(term, page * limit, limit)
    }

    companion object {
        private var storyListServiceInstance: StoryListService? = null
        private val storyListApi = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(StoryListApi::class.java)

        @Synchronized
        fun getInstance(): StoryListService {
            if (storyListServiceInstance == null) {
                storyListServiceInstance = StoryListService()
            }
            return storyListServiceInstance!!
        }
    }
}
