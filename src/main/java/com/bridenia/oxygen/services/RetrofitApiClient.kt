/*
 * Every Retrofit built here shares one OkHttpClient that logs each call at BASIC level and allows
 * 30 seconds to connect; only the base URL differs between them.
 */
package com.bridenia.oxygen.services

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds uncached Retrofit clients for a given base URL (config, comments platform, migration).
 */
class RetrofitApiClient {

    companion object {
        private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

        /**
         * A new Retrofit is built on each call, and the non-null assertion throws on a null url.
         * Scalars is registered before Gson, so String bodies and responses are handled as raw
         * text while other types go to Gson.
         */
        fun getRetrofitApiClient(url: String?): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(url!!)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
    }
}
