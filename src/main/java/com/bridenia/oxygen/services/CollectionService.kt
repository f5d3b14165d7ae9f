/*
 * Serves pages of a collection by slug through a Retrofit proxy. getInstance is synchronized and
 * lazily creates one shared instance, and the proxy is held in the companion, built from
 * RetrofitCacheApiClient with MainApplication.instance on first companion access.
 */
package com.bridenia.oxygen.services

import com.bridenia.oxygen.models.latest.home.CollectionResponse
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Pages of a collection's items by slug from the content API.
 */
class CollectionService private constructor() {

    interface CollectionApi {
        @GET("api/v1/collections/{slug}")
        fun getCollection(@Path("slug") slug: String, @Query("limit") limit: Int,
                          @Query("offset") offset: Int): Flowable<CollectionResponse>
    }

    /**
     * Takes limit before offset and passes both straight through; unlike StoryListService, the
     * caller supplies a raw offset, not a page number.
     */
    fun getCollectionResponse(slug: String, limit: Int, offset: Int): Flowable<CollectionResponse> {
        return collectionApi.getCollection(slug, limit, offset)
    }

    companion object {
        private var collectionServiceInstance: CollectionService? = null
        private val collectionApi = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(CollectionApi::class.java)

        @Synchronized
        fun getInstance(): CollectionService {
            if (collectionServiceInstance == null) {
                collectionServiceInstance = CollectionService()
            }
            return collectionServiceInstance!!
        }
    }
}
