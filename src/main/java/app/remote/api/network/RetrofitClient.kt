package app.remote.api.network

import app.auth.SignatureInterceptor
import app.stats.StatsApi
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the SDK's content API. Every request is signed by [SignatureInterceptor]. The base URL
 * is the system property lansavel.api.url when it is set.
 */
class RetrofitClient {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient().newBuilder().addInterceptor(SignatureInterceptor()).build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("lansavel.api.url", "https://api.audio-service.example"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    val webservice: ContentApiService by lazy { retrofit.create(ContentApiService::class.java) }

    val statsApi: StatsApi by lazy { retrofit.create(StatsApi::class.java) }
}
