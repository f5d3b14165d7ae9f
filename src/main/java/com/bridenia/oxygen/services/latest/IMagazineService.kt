package com.bridenia.oxygen.services.latest

import com.bridenia.oxygen.models.story.ExternalStoryIdResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IMagazineService {
    /**
     * A story by the id an older app version stored for it; fields lists the story fields wanted.
     */
    @GET("api/v1/stories/external-id/{externalId}")
    fun getStoryByExternalId(@Path("externalId") externalId: String,
                             @Query("fields") fields: String): Single<ExternalStoryIdResponse>
}
