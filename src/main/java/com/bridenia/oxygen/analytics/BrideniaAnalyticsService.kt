// The publisher's reader analytics: the events are built here and posted to the analytics host.
package com.bridenia.oxygen.analytics

import android.content.Context
import android.util.Log
import com.bridenia.oxygen.analytics.models.StoryViewEvent
import com.bridenia.oxygen.models.latest.config.ConfigModel
import com.bridenia.oxygen.models.story.Card
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.services.RetrofitApiClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Builds one event per collection visit, story share and story element seen, and posts it to the
 * analytics host of the publisher config. There is no instance until the splash screen has
 * initialized it with that config, so callers skip their events until then.
 */
class BrideniaAnalyticsService private constructor(private val analyticsHost: String?) {
    private val gson = Gson()

    /** The analytics host's event endpoint, through the app's HTTP client; none without a host. */
    interface EventApi {
        @POST("events")
        fun post(@Body event: JsonObject): Completable
    }

    private val eventApi = analyticsHost?.let { RetrofitApiClient.getRetrofitApiClient(it).create(EventApi::class.java) }

    /** One page-view id per story, shared by the events of that story's page. */
    private val pageViewIds = HashMap<String, String>()

    companion object {
        private var instance: BrideniaAnalyticsService? = null

        @Synchronized
        fun initialize(context: Context, config: ConfigModel) {
            instance = BrideniaAnalyticsService(config.shrubberyHost)
        }

        @Synchronized
        fun getInstance(): BrideniaAnalyticsService? = instance
    }

    fun notifyCollectionVisitPageView(collectionName: String) {
        val event = JsonObject()
        event.addProperty("event-type", "collection-page-view")
        event.addProperty("collection-name", collectionName)
        send(event)
    }

    fun notifyContentShare(story: Story, medium: String) {
        val event = JsonObject()
        event.addProperty("event-type", "story-share")
        event.addProperty("story-content-id", contentId(story))
        event.addProperty("social-media-type", medium)
        send(event)
    }

    fun notifyFacebookShare(story: Story) = notifyContentShare(story, "facebook")

    fun notifyTwitterShare(story: Story) = notifyContentShare(story, "twitter")

    fun notifyStoryElementVisible(story: Story, card: Card, element: StoryElement) {
        val storyView = StoryViewEvent()
        storyView.setMStoryContentId(contentId(story))
        storyView.setMPageViewEventId(synchronized(pageViewIds) {
            pageViewIds.getOrPut(contentId(story)) { UUID.randomUUID().toString() }
        })
        val event = gson.toJsonTree(storyView).asJsonObject
        event.addProperty("card-id", card.id)
        event.addProperty("story-element-id", element.id())
        send(event)
    }

    private fun contentId(story: Story): String = story.storyContentId ?: story.id() ?: ""

    /** Posts the event on an io thread; an event the host does not take is logged and dropped. */
    private fun send(event: JsonObject) {
        eventApi?.post(event)?.subscribeOn(Schedulers.io())
            ?.subscribe({}, { Log.w("BrideniaAnalytics", "$analyticsHost did not take $event", it) })
    }
}
