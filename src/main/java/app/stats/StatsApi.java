/*
 * Retrofit interface for a Kotlin suspend GET of /tongji.js. It sends every map entry as a query
 * parameter and completes with Unit through the continuation.
 */
package app.stats;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StatsApi {

    /**
     * 上报统计数据
     */
    @GET("/tongji.js")
    @Nullable
    Object reportStats(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super Unit> continuation);
}
