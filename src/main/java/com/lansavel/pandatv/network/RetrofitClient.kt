/*
 * Builds the API client lazily: one OkHttp client with SignInterceptor added backs a Retrofit
 * instance that parses JSON with Gson.
 */
package com.lansavel.pandatv.network

import app.network.sign.SignInterceptor
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient().newBuilder().addInterceptor(SignInterceptor()).build()
    }

    /**
     * Without the pandatv.api.url system property the built-in default base URL is used, and each
     * RetrofitClient object builds its own client.
     */
    val webservice: PandaApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("pandatv.api.url", "https://api.audio-service.example"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(PandaApi::class.java)
    }
}
