/*
 * Fetches one story by slug through a Retrofit proxy built from RetrofitCacheApiClient when the
 * companion first loads. getInstance lazily creates a single shared instance under the companion's
 * lock.
 */
package com.bridenia.oxygen.services

import com.bridenia.oxygen.models.story.StoryResponse
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads one story, with its cards, by slug from the content API.
 */
class StoryDetailService private constructor() {

    interface StoryDetailApi {
        /**
         * The slug is sent as a query parameter, so Retrofit URL-encodes it rather than treating
         * it as a path segment.
         */
        @GET("api/v1/story")
        fun getStoryBySlug(@Query("slug") slug: String): Single<StoryResponse>
    }

    fun getStoryDetailResponse(slug: String): Single<StoryResponse> {
        return storyDetailApi.getStoryBySlug(slug)
    }

    companion object {
        private var storyDetailServiceInstance: StoryDetailService? = null
        private val storyDetailApi = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(StoryDetailApi::class.java)

        @Synchronized
        fun getInstance(): StoryDetailService {
            if (storyDetailServiceInstance == null) {
                storyDetailServiceInstance = StoryDetailService()
            }
            return storyDetailServiceInstance!!
        }
    }
}
