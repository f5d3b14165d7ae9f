package api

import app.attributes.NotificationResponse

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationApi {
    /**
     * page counts from 0; limit is the page size.
     */
    @GET("api/v1/notifications")
    fun getNotifications(@Query("page") page: Int, @Query("limit") limit: Int): Flowable<NotificationResponse>
}
