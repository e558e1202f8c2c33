package com.lansavel.opensdk.player

import android.content.Context
import android.media.MediaDrm

import androidx.annotation.Keep
import androidx.lifecycle.liveData

import app.base.BaseViewModel
import app.base.fetchAudioList
import app.base.fetchAudioPage
import app.base.fetchAudioProgramList
import app.base.fetchAudioProgramPage
import app.base.fetchAudioPrograms
import app.base.fetchCategories
import app.base.fetchPlayableAudios
import app.base.fetchVideoDetails
import app.base.fetchVideoList
import app.base.fetchVideoPage
import app.base.fetchVideoProgramList
import app.base.fetchVideoProgramPage
import app.base.fetchVideoUrls
import app.base.fetchVideos
import app.storage.AppPrefs
import app.storage.DrmInfo
import app.net.client.ClientInfo
import app.net.response.LansavelResponse

import com.google.android.exoplayer2.C
import com.lansavel.playback.model.AudioProgram
import com.lansavel.playback.model.Category
import com.lansavel.playback.model.DataListResponse
import com.lansavel.playback.model.PageList
import com.lansavel.playback.model.PageListResponse
import com.lansavel.playback.model.PlayableAudio
import com.lansavel.playback.model.Video
import com.lansavel.playback.model.VideoDetail
import com.lansavel.playback.model.VideoUrl

/**
 * SDK客户端
 *
 * 1、调用init(context, clientInfo)初始化
 *
 * 2、获取栏目列表
 *
 * fetchCategoriesLive
 *
 * 3、获取视频列表
 *
 * fetchVideoListLive
 *
 * 4、获取视频播放地址
 *
 * fetchVideoUrlsLive
 *
 * 5、获取音频列表
 *
 * fetchAudioListLive
 *
 * 6、获取回放列表
 *
 * fetchVideoProgramListLive
 *
 * 7、搜索视频/音频/回看
 *
 * searchVideos、searchAudios、searchVideoPrograms、searchAudioPrograms
 */
class LansavelSdk {

    /**
     * Keep stops code shrinking from removing or renaming the companion, so callers can still
     * reach getInstance by name.
     */
    @Keep
    companion object {

        /**
         * Volatile so a thread that reads the field outside the lock sees a fully constructed
         * instance, not a half-published one.
         */
        @Volatile
        private var instance: LansavelSdk? = null

        /**
         * Double-checked locking. The second null check inside the lock stops two threads that
         * both saw null from each creating an instance.
         */
        fun getInstance(): LansavelSdk =
            instance ?: synchronized(this) {
                // Assigned inside the lock, so every later caller gets this same object for the
                // life of the process.
                instance ?: LansavelSdk().also { instance = it }
            }
    }

    /**
     * Set only by init. Reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Same rule as context: init must run before this is read.
     */
    lateinit var clientInfo: ClientInfo
    /**
     * Because the SDK is a singleton, this one repository serves every fetch call below.
     */
    private var repository = BaseViewModel()

    /**
     * 以livedata形式返回栏目列表
     *
     * @param pid 父类栏目id，默认0
     */
    suspend fun fetchCategoriesLive(pid: String = "0") =
        repository.fetchCategories(pid, false)

    /**
     * 栏目列表
     *
     * @param pid 父类栏目id，默认0
     */
    suspend fun fetchCategories(pid: String = "0") =
        repository.repository.fetchCategories(pid, false)

    /**
     * 以livedata形式返回根节点栏目列表
     *
     * @param pid 父类栏目id，默认0
     */
    suspend fun fetchRootCategoriesLive(pid: String = "0") =
        repository.fetchCategories(pid, true)

    /**
     * 根节点栏目列表
     *
     * @param pid 父类栏目id，默认0
     * @return [DataListResponse<Category>] 以栏目实体类返回数据
     */
    suspend fun fetchRootCategories(pid: String = "0") =
        repository.repository.fetchCategories(pid, true)

    /**
     * 以livedata形式返回直播列表，cid为栏目id
     *
     * @param cid 栏目id
     * @param page 页码
     * @param pageSize 页尺寸
     */
    suspend fun fetchVideosLive(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchVideos(cid, page, pageSize)

    /**
     * 直播列表，cid为栏目id
     *
     * @param cid 栏目id
     * @param page 页码
     * @param pageSize 页尺寸
     */
    suspend fun fetchVideos(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.getVideosByCategory(cid, page, pageSize)

    /**
     * 根据一组音频id获取音频播放信息
     *
     * @param audioId 音频id
     */
    suspend fun fetchPlayableAudiosLive(audioId: List<String?>) =
        if (audioId.isEmpty()) {
            // An empty id list emits noData at once without a network request. Callers still get a
            // LiveData in both branches.
            liveData { emit(LansavelResponse.noData<List<PlayableAudio>>()) }
        } else {
            // The fetch runs when the LiveData becomes active, and LansavelResponse.call wraps its result
            // into a single Resource value.
            liveData { emit(LansavelResponse.call { repository.fetchPlayableAudios(audioId) }) }
        }

    /**
     * 回放列表，pid为直播id
     */
    suspend fun fetchVideoProgramPageLive(pid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchVideoProgramPage(pid, page, pageSize)

    /**
     * 回放列表
     *
     * @param videoId 直播id
     */
    suspend fun fetchVideoProgramPage(videoId: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.getVideoPrograms(videoId, page, pageSize)

    /**
     * 点播列表，cid为栏目id
     *
     * @param cid 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchVideoListLive(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchVideoList(cid, page, pageSize)

    /**
     * 点播列表
     *
     * @param categoryId 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     * @return 以livedata形式返回分页点播列表 [PageList<Video>]
     */
    suspend fun fetchVideoPageLive(categoryId: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchVideoPage(categoryId, page, pageSize)

    /**
     * 点播列表
     *
     * @param categoryId 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     * @return [PageListResponse<Video>] 返回分页点播列表
     */
    suspend fun fetchVideoPage(categoryId: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.getVideosByPid(categoryId, page, pageSize)

    /**
     * 音频列表，cid为栏目id
     *
     * @param cid 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioListLive(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchAudioList(cid, page, pageSize)

    /**
     * 以livedata形式返回音频列表
     *
     * @param categoryId 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioPageLive(categoryId: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchAudioPage(categoryId, page, pageSize)

    /**
     * 音频列表
     *
     * @param categoryId 栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioPage(categoryId: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.fetchAudioPage(categoryId, page, pageSize)

    /**
     * 回放列表
     *
     * @param cid 视频栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchVideoProgramListLive(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchVideoProgramList(cid, page, pageSize)

    /**
     * 音频节目列表
     *
     * @param cid 音频栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioProgramListLive(cid: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchAudioProgramList(cid, page, pageSize)

    /**
     * 音频节目列表
     *
     * @param programId 音频栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioProgramPageLive(programId: String, page: Int = 1, pageSize: Int = 20) =
        repository.fetchAudioProgramPage(programId, page, pageSize)

    /**
     * 音频节目列表
     *
     * @param programId 音频栏目id
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun fetchAudioProgramPage(programId: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.getAudioProgramPage(programId, page, pageSize)

    /**
     * 视频搜索接口
     *
     * @param query 搜索关键词
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun searchVideos(query: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.searchVideos(query, "1", page, pageSize)

    /**
     * 视频搜索接口
     *
     * @param query 搜索关键词
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun searchVideoPrograms(query: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.searchVideos(query, "2", page, pageSize)

    /**
     * 音频搜索接口
     *
     * @param query 搜索关键词
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun searchAudios(query: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.searchAudios(query, "1", page, pageSize)

    /**
     * 音频搜索接口
     *
     * @param query 搜索关键词
     * @param page 页码
     * @param pageSize 页尺寸大小
     */
    suspend fun searchAudioPrograms(query: String, page: Int = 1, pageSize: Int = 20) =
        repository.repository.webservice.searchAudios(query, "2", page, pageSize)

    /**
     * 根据一组视频id获取其信息列表
     *
     * @param videoIds 视频id列表
     * @return [List<VideoDetail>] 以livedata形式返回视频id对应的视频信息
     */
    suspend fun fetchVideoDetailsLive(videoIds: List<String?>) =
        if (videoIds.isEmpty()) {
            // Same empty-list rule as fetchPlayableAudiosLive: no request, just a noData Resource.
            liveData { emit(LansavelResponse.noData<List<VideoDetail>>()) }
        } else {
            liveData { emit(LansavelResponse.call { repository.fetchVideoDetails(videoIds) }) }
        }

    /**
     * 根据一组视频id获取其信息列表
     *
     * @param videoIds 视频id列表
     * @return [List<VideoDetail>] 直接返回的视频id对应的视频信息
     */
    suspend fun fetchVideoDetails(videoIds: List<String?>) =
        repository.repository.fetchVideoDetailList(videoIds.filterNotNull())

    /**
     * 根据一组音频id获取其信息列表
     *
     * @param audioIds 音频id列表
     * @return [List<AudioProgram>] 以livedata形式返回音频id对应的音频信息
     */
    suspend fun fetchAudioProgramsLive(audioIds: List<String?>) =
        if (audioIds.isEmpty()) {
            // An empty id list skips the request and emits noData.
            liveData { emit(LansavelResponse.noData<List<AudioProgram>>()) }
        } else {
            liveData { emit(LansavelResponse.call { repository.fetchAudioPrograms(audioIds) }) }
        }

    /**
     * 根据一组音频id获取其信息列表
     *
     * @param audioIds 音频id列表
     * @return [List<AudioProgram>] 直接返回音频id对应的音频信息列表
     */
    suspend fun fetchAudioPrograms(audioIds: List<String?>) =
        repository.repository.fetchAudioProgramList(audioIds.filterNotNull())

    /**
     * 根据一组直播id获取其播放地址列表
     *
     * @param videoIds 直播id列表
     */
    suspend fun fetchVideoUrlsLive(videoIds: List<String?>) =
        if (videoIds.isEmpty()) {
            // An empty id list skips the request and emits noData.
            liveData { emit(LansavelResponse.noData<List<VideoUrl>>()) }
        } else {
            liveData { emit(LansavelResponse.call { repository.fetchVideoUrls(videoIds) }) }
        }

    /**
     * 初始化场景
     *
     * 三个步骤：
     *
     * 1、初始化获取widevine设备id
     *
     * 2、初始化sharedpreferences
     *
     * 3、初始化播放器
     *
     * @param context 上下文
     * @param clientInfo [ClientInfo] 客户端信息
     */
    fun init(context: Context, clientInfo: ClientInfo) {
        // Both fields are assigned before the DRM step. If the MediaDrm constructor throws on a
        // device without this scheme, the fields are still set.
        this.context = context
        this.clientInfo = clientInfo
        MediaDrm(C.WIDEVINE_UUID).let {
            // The device unique id comes back as raw bytes and is stored unchanged for later
            // requests.
            val drmId = it.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            DrmInfo.getInstance().wideVineId = drmId
        }
        // Preferences are created only on the first init. Later init calls keep the existing
        // instance even if a different context is passed.
        if (AppPrefs.preferences == null)
            AppPrefs.preferences = context.getSharedPreferences("sdk_player_sp", Context.MODE_PRIVATE)
        // The player is initialised last, after the DRM id and preferences are already in place.
        LansavelPlayer.getInstance().init(context)
    }

    /**
     * Returns the same player singleton that init prepared. Calling it before init gives an
     * uninitialised player.
     */
    val player get() = LansavelPlayer.getInstance()

    fun getVersion() = "0.0.3"

    fun getTimeout() = 300
}
