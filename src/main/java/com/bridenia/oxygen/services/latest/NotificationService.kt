/*
 * Keeps one shared NotificationService whose getNotificationResponse forwards page and limit to a
 * NotificationApi proxy and returns its Flowable unchanged. Unlike the feed services, this proxy
 * comes from the client's retrofitApiClient property rather than from a call that passes an
 * explicit base URL.
 */
package com.bridenia.oxygen.services.latest

import com.bridenia.oxygen.services.RetrofitCacheApiClient
import com.bridenia.prothomalo.MainApplication

import api.NotificationApi

import app.attributes.NotificationResponse

import io.reactivex.Flowable

class NotificationService private constructor() {
    fun getNotificationResponse(page: Int, limit: Int): Flowable<NotificationResponse> {
        return mNotificationService.getNotifications(page, limit)
    }

    companion object {
        private var mNotificationServiceInstance: NotificationService? = null
        /**
         * Built once on first use of the class; MainApplication.instance must be set before then.
         */
        private val mNotificationService = RetrofitCacheApiClient(MainApplication.instance).retrofitApiClient
                .create(NotificationApi::class.java)

        /**
         * Synchronized so a racing first call still yields a single instance.
         */
        @Synchronized
        fun getInstance(): NotificationService {
            if (mNotificationServiceInstance == null) {
                mNotificationServiceInstance = NotificationService()
            }
            return mNotificationServiceInstance!!
        }
    }

}
