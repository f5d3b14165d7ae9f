/*
 * Holds a second lazily set-up singleton, built the same way but around
 * MostCommectedAPiServiceRow2. getInstance creates its Retrofit proxy on the first call, and
 * getMostCommentedStoried calls that proxy's getMostCommentedStories.
 */
package com.bridenia.oxygen.services.mostcommented

import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity
import com.bridenia.oxygen.services.RetrofitApiClient

import io.reactivex.Flowable

object MostCommentedServiceRow2 {

    var mostCommentedService: MostCommentedServiceRow2? = null
    var mostCommentedApiService: MostCommectedAPiServiceRow2? = null

    @Synchronized
    fun getInstance():MostCommentedServiceRow2{
        if(mostCommentedService == null) {
            mostCommentedService = this
            mostCommentedApiService =
                RetrofitApiClient.getRetrofitApiClient(OxygenConstants.getMetypeBaseURL())
                    .create(MostCommectedAPiServiceRow2::class.java)

        }
        return mostCommentedService!!
    }
    /**
     * Yields null until getInstance has run, since the proxy field starts out null.
     */
    fun getMostCommentedStoried(accountId: String,perPage:Int):Flowable<MostCommentsEntity>? {
         return  mostCommentedApiService?.getMostCommentedStories()
    }
}
