/*
 * Exposes one shared instance whose getForYouNewResponse forwards the slug, as the named slugName
 * argument, to a ForYouApi proxy built in the companion and returns its Flowable unchanged;
 * nothing is cached or held per instance.
 */
package com.bridenia.oxygen.services.latest

import com.bridenia.oxygen.models.for_you.ForYouEntity
import com.bridenia.oxygen.services.RetrofitCacheApiClient
import com.bridenia.prothomalo.MainApplication

import api.ForYouApi

import io.reactivex.Flowable

class ForYouServiceNew private constructor() {

    fun getForYouNewResponse(slugName: String): Flowable<ForYouEntity> {
        return mCollectionService.getForYouStories(slugName = slugName)
    }

    companion object {
        private var mCollectionServiceInstance: ForYouServiceNew? = null
        /**
         * Built once when the class is first used; MainApplication.instance must be set before
         * that.
         */
        private val mCollectionService =   RetrofitCacheApiClient(MainApplication.instance).getRetrofitApiClient("http://feed.example/")
            .create(ForYouApi::class.java)
        /**
         * Locks on the companion so concurrent first calls create only one instance; the !! cannot
         * fail because the field was just filled.
         */
        @Synchronized
        fun getInstance(): ForYouServiceNew {
            if (mCollectionServiceInstance == null) {
                mCollectionServiceInstance = ForYouServiceNew()
            }
            return mCollectionServiceInstance!!
        }
    }
}
