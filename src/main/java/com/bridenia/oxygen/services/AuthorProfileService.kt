package com.bridenia.oxygen.services

import com.bridenia.oxygen.models.TagListResponse
import com.bridenia.oxygen.models.collection.PublicAuthor
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Flowable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Looks up authors by id to learn whether their profile is public.
 */
class AuthorProfileService private constructor() {

    interface AuthorApi {
        @GET("api/v1/authors")
        fun getAuthors(@Query("ids") ids: String?): Single<PublicAuthor>

        @GET("api/v1/stories")
        fun getAuthorStories(@Query("author") authorId: String, @Query("offset") offset: Int,
                             @Query("limit") limit: Int): Flowable<TagListResponse>
    }

    /**
     * ids is one id or a comma-separated list.
     */
    fun checkPublicAuthor(ids: String?): Single<PublicAuthor>? {
        return authorApi.getAuthors(ids)
    }

    /**
     * A page of the author's stories; page is counted from 0 and turned into an offset.
     */
    fun getAuthorStories(authorId: String, page: Int, limit: Int): Flowable<TagListResponse> {
        return authorApi.getAuthorStories(authorId, page * limit, limit)
    }

    companion object {
        private var authorProfileServiceInstance: AuthorProfileService? = null
        private val authorApi = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(AuthorApi::class.java)

        @Synchronized
        fun getInstance(): AuthorProfileService {
            if (authorProfileServiceInstance == null) {
                authorProfileServiceInstance = AuthorProfileService()
            }
            return authorProfileServiceInstance!!
        }
    }
}
