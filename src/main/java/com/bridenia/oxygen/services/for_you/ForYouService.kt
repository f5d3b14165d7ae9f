/*
 * Gives callers one shared instance whose getForYouResponse passes the body string unchanged to
 * the companion's Retrofit proxy and returns its Flowable; the instance itself holds no state.
 */
package com.bridenia.oxygen.services.for_you

import com.bridenia.oxygen.models.for_you.ForYouEntity
import com.bridenia.oxygen.services.RetrofitCacheApiClient
import com.bridenia.prothomalo.MainApplication

import io.reactivex.Flowable

class ForYouService private constructor() {

    fun getForYouResponse(body: String): Flowable<ForYouEntity> {
        return mNotificationService.getForYouStories(body)
    }

    companion object {
        private var mNotificationServiceInstance: ForYouService? = null
        /**
         * Built once when the class is first used, so MainApplication.instance must already be set
         * by then.
         */
        private val mNotificationService = RetrofitCacheApiClient(MainApplication.instance).getRetrofitApiClient("http://feed.example/")
                .create(ForYouAPiService::class.java)

        /**
         * Synchronized so two threads that find the field null at once cannot each build an
         * instance; later calls return the stored one.
         */
        @Synchronized
        fun getInstance(): ForYouService {
            if (mNotificationServiceInstance == null) {
                mNotificationServiceInstance = ForYouService()
            }
            return mNotificationServiceInstance!!
        }
    }

}
