package com.bridenia.oxygen.services.mostcommented

import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Headers

interface MostCommectedAPiServiceRow2 {

    /**
     * The most-commented pages over all accounts of the comments platform, five a page.
     */
    @GET("api/v1/all_pages?per_page=5")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun getMostCommentedStories(): Flowable<MostCommentsEntity>
}
