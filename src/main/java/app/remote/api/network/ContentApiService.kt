/*
 * Retrofit interface for the content endpoints, created by RetrofitClient, whose interceptor signs
 * each request. GET calls carry every argument as a path segment. The four POST calls send the
 * caller's string map as the body, which the client's Gson converter turns into a JSON object.
 * Responses arrive in the SDK's wrappers: PageListResponse for paged lists, DataListResponse for
 * category lists, ListResponse for id lookups and SearchResponse for searches.
 */
package app.remote.api.network

import app.storage.DrmInfo
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.AudioProgram
import com.lansavel.playback.model.Category
import com.lansavel.playback.model.DataListResponse
import com.lansavel.playback.model.ListResponse
import com.lansavel.playback.model.PageListResponse
import com.lansavel.playback.model.PlayableAudio
import com.lansavel.playback.model.SearchResponse
import com.lansavel.playback.model.Video
import com.lansavel.playback.model.VideoDetail
import com.lansavel.playback.model.VideoProgram
import com.lansavel.playback.model.VideoUrl
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The SDK's content API (the endpoints of app.network.ApiService) as suspend calls. device and
 * client default to the current device id and the SDK's client id, read on every call.
 */
interface ContentApiService {

    /**
     * The parameters put device before client, but the URL puts client before device. Retrofit
     * fills segments by name, so getVideosByPid("p", 1, 20, "d", "c") requests
     * /v1/video/free/video_pid/p/1/20/c/d.
     */
    @GET("/v1/video/free/video_pid/{pid}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun getVideosByPid(
        @Path("pid") pid: String, @Path("pageNum") pageNum: Int, @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): PageListResponse<Video>

    /**
     * Retrofit escapes the keyword as one path segment, so spaces or a slash in the typed text do
     * not split the URL.
     */
    @GET("/v1/search/video/{keyword}/{type}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun searchVideos(
        @Path("keyword") keyword: String, @Path("type") type: String, @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): SearchResponse<Video, VideoProgram>

    /**
     * Child categories of one category, returned as a single list with no paging.
     */
    @GET("/v1/video/free/category_child/{cid}/{client}/{device}")
    suspend fun getVideoCategoryChildren(
        @Path("cid") cid: String,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): DataListResponse<Category>

    @GET("/v1/video/free/category/{client}/{device}")
    suspend fun getVideoCategories(
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): DataListResponse<Category>

    /**
     * The device and client defaults do not reach the POST calls: the body holds only the map
     * entries the caller supplies.
     */
    @POST("/v1/video/free/url")
    suspend fun getVideoUrls(@Body params: Map<String, String>): ListResponse<VideoUrl>

    @GET("/v1/video/free/program/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun getVideoPrograms(
        @Path("cid") cid: String, @Path("pageNum") pageNum: Int, @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): PageListResponse<VideoProgram>

    /**
     * Same path shape as searchVideos, under /v1/search/audio; the results pair audios with audio
     * programs.
     */
    @GET("/v1/search/audio/{keyword}/{type}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun searchAudios(
        @Path("keyword") keyword: String, @Path("type") type: String, @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): SearchResponse<Audio, AudioProgram>

    @GET("/v1/audio/free/category_child/{pid}/{client}/{device}")
    suspend fun getAudioCategoryChildren(
        @Path("pid") pid: String,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): DataListResponse<Category>

    @GET("/v1/audio/free/category/{client}/{device}")
    suspend fun getAudioCategories(
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): DataListResponse<Category>

    @POST("/v1/audio/free/resource")
    suspend fun getAudioResources(@Body params: Map<String, String>): ListResponse<PlayableAudio>

    @GET("/v1/audio/free/resource_list/{pid}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun getAudioResourcePage(
        @Path("pid") pid: String, @Path("pageNum") pageNum: Int, @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): PageListResponse<Audio>

    @POST("/v1/audio/free/program")
    suspend fun getAudioPrograms(@Body params: Map<String, String>): ListResponse<AudioProgram>

    /**
     * Same shape as getVideosByPid, keyed by category id instead.
     */
    @GET("/v1/video/free/video_cid/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun getVideosByCategory(
        @Path("cid") cid: String, @Path("pageNum") pageNum: Int, @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): PageListResponse<Video>

    @POST("/v1/video/free/video_info")
    suspend fun getVideoDetails(@Body params: Map<String, String>): ListResponse<VideoDetail>

    /**
     * Audio programs of one category, paged by pageNum and pageSize like the other paged calls.
     */
    @GET("/v1/audio/free/programs_cid/{cid}/{pageNum}/{pageSize}/{client}/{device}")
    suspend fun getAudioProgramPage(
        @Path("cid") cid: String, @Path("pageNum") pageNum: Int, @Path("pageSize") pageSize: Int,
        @Path("device") device: String = deviceId(), @Path("client") client: String = clientId()
    ): PageListResponse<AudioProgram>
}

/**
 * Both helpers are private to this file and serve only as parameter defaults.
 */
private fun deviceId() = DrmInfo.getInstance().getWideVineId()

private fun clientId() = LansavelSdk.getInstance().clientInfo.clientId
