/*
 * Declares a Retrofit GET on for-you/{slugName} that emits the parsed ForYouEntity as a Flowable.
 */
package api

import com.bridenia.oxygen.models.for_you.ForYouEntity

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Path

interface ForYouApi {
    @GET("for-you/{slugName}")
    fun getForYouStories(@Path("slugName") slugName: String): Flowable<ForYouEntity>
}
