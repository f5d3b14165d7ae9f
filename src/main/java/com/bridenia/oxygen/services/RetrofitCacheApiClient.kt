/*
 * Builds Retrofit clients, and gives the one for OxygenConstants.BASE_URL an OkHttp client that
 * caches responses on disk in the app's cache directory. Each request through that client passes
 * the cache interceptor, which rewrites Cache-Control based on connectivity, and then the logging
 * interceptor. Both the property and the function store the Retrofit they build in the shared
 * retrofit field.
 */
package com.bridenia.oxygen.services

import android.content.Context
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.utils.widgets.NetworkUtils
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitCacheApiClient(private val mContext: Context) {
    private var retrofit: Retrofit? = null
    private val myCache = Cache(mContext.cacheDir, cacheSize)
    /**
     * BASIC logs only the request and response lines, not headers or bodies.
     */
    private var httpLoggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    // Serves fresh responses while online and falls back to stale cached ones when offline
    private val cacheInterceptor: (Interceptor.Chain) -> Response = { chain ->
        val originalRequest = chain.request()
        val request: Request =
            if (NetworkUtils.isConnected(mContext))
                originalRequest.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 30)
                        .build()
            else
                originalRequest.newBuilder()
                        .header(
                                "Cache-Control",
                                "public, only-if-cached, max-stale=" + TimeUnit.DAYS.toSeconds(2)
                        )
                        .build()

        chain.proceed(request)
    }

    /**
     * Interceptors run in the order added, so the logger sees the rewritten header. Online
     * responses may be cached for 30 seconds. Offline requests are served only from cache, and
     * only if no more than 2 days (172,800 seconds) stale.
     */
    private val okHttpClientBuilder =
            OkHttpClient.Builder()
                    .cache(myCache)
                    .addInterceptor(Interceptor { chain -> cacheInterceptor.invoke(chain) })
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build()

    val retrofitApiClient: Retrofit
        get() {
            // A new Retrofit is built on every read while BASE_URL is set. If it is null, the last
            // stored instance is returned.
            if (OxygenConstants.BASE_URL != null) {
                retrofit = Retrofit.Builder()
                        .baseUrl(OxygenConstants.BASE_URL!!)
                        .client(okHttpClientBuilder)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }
            return retrofit as Retrofit
        }

    fun getRetrofitApiClient(url: String): Retrofit {
        // Retrofit gets no custom client here, so none of the cache or interceptors above apply.
        // Scalars comes before Gson, so String bodies are read as plain text.
        retrofit =
                Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
        // This overwrites retrofit, so a later read of retrofitApiClient with a null BASE_URL
        // returns this instance.
        return retrofit as Retrofit
    }

    companion object {
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes, the disk cache's maximum size.
         */
        private const val cacheSize = (5 * 1024 * 1024).toLong()
    }
}
