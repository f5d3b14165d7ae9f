/*
 * Turns the Topics API's suspend call into a ListenableFuture for callers. create hands back an
 * implementation only when TopicsManager.obtain yields a manager, and otherwise returns null.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

abstract class TopicsProvider {
    abstract fun fetchTopics(
        request: GetTopicsRequest
    ): ListenableFuture<*>

    private class TopicsProviderImpl(private val mTopicsManager: TopicsManager) : TopicsProvider() {
        override fun fetchTopics(
            request: GetTopicsRequest
        ): ListenableFuture<*> {
            // Each request gets a new scope on the main dispatcher. The async coroutine starts at
            // once, and its Deferred is passed to m1.b_2.c, whose result is returned.
            return m1.b_2.c(CoroutineScope(Dispatchers.Main).async {
                mTopicsManager.getTopics(request) })
        }
    }

    companion object {
        /**
         * Create a [TopicsProvider] from an app [Context], or null when topics are unavailable
         */
        @JvmStatic
        @JvmName("create")
        fun create(context: Context): TopicsProvider? {
            val topicsManager: TopicsManager? = TopicsManager.obtain(context)
            return if (topicsManager != null) {
                TopicsProviderImpl(topicsManager)
            } else null
        }
    }
}
