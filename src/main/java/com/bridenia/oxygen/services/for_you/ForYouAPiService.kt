package com.bridenia.oxygen.services.for_you

import com.bridenia.oxygen.models.for_you.ForYouEntity

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface ForYouAPiService {
    /**
     * body is the reader's request as a JSON string, sent as it is.
     */
    @POST("for-you")
    fun getForYouStories(@Body body: String): Flowable<ForYouEntity>
}
