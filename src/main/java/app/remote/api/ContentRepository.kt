/*
 * Wraps ContentApiService calls that fetch audio and video catalogue data: categories, program
 * pages, resource pages, details, play URLs and keyword searches. The load* and search* methods
 * wrap each request in try/catch and pass every outcome through a fresh ErrorMapper. A non-zero
 * code becomes an ApiException, and any thrown Exception is mapped too. A missing page becomes an
 * EmptyDataException, while a missing list becomes an empty success. The fetch* methods hand back
 * the raw response and let exceptions reach the caller. Many requests send the same map of
 * comma-joined ids, the DRM device id and the SDK client id. The only state the methods share is
 * webservice.
 */
package app.remote.api

import app.network.ApiException
import app.remote.api.network.ContentApiService
import app.network.EmptyDataException
import app.remote.api.network.RetrofitClient
import app.storage.DrmInfo
import app.auth.ErrorMapper
import app.net.response.LansavelResponse

import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.AudioProgram
import com.lansavel.playback.model.Category
import com.lansavel.playback.model.DataListResponse
import com.lansavel.playback.model.ListResponse
import com.lansavel.playback.model.PageList
import com.lansavel.playback.model.PageListResponse
import com.lansavel.playback.model.PlayableAudio
import com.lansavel.playback.model.Video
import com.lansavel.playback.model.VideoDetail
import com.lansavel.playback.model.VideoProgram
import com.lansavel.playback.model.VideoUrl

/**
 * Wraps ContentApiService calls. load* and search* methods return LansavelResponse and never throw from
 * the request itself. fetch* methods return the raw response and let exceptions reach the caller.
 */
class ContentRepository {

    /**
     * Public and mutable, built once per repository from a new RetrofitClient; every method reads
     * it at call time, so replacing it redirects all later requests.
     */
    var webservice: ContentApiService = RetrofitClient().webservice

    /**
     * 加载音频分页数据（带节目id和页码）
     */
    suspend fun loadAudioPage(programId: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<Audio>> {
        // Each call builds its own ErrorMapper, so concurrent calls never share a mapper instance.
        val errorMapper = ErrorMapper()
        return try {
            val response = webservice.getAudioResourcePage(programId, pageIndex, pageSize)
            // Code 0 is the only success code; any other value is turned into an ApiException that
            // carries the whole response.
            if (response.code == 0) {
                // A success code with null data is still reported as an error through
                // EmptyDataException, unlike loadCategories and the id-list loaders, which
                // substitute an empty list.
                response.data?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            // Catching Exception here means network, parsing and parameter failures all come back
            // as an error result instead of propagating.
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 加载分类数据
     */
    suspend fun loadCategories(categoryId: String, isAudio: Boolean): LansavelResponse<List<Category>> {
        // Same mapping scheme as loadAudioPage, but an absent list is treated as an empty success
        // rather than an error.
        val errorMapper = ErrorMapper()
        return try {
            // Category id "0" selects the top-level categories; any other id requests the children
            // of that category, for audio or video depending on isAudio.
            val response = if (isAudio) {
                if (categoryId == "0") {
                    webservice.getAudioCategories()
                } else {
                    webservice.getAudioCategoryChildren(categoryId)
                }
            } else {
                if (categoryId == "0") {
                    webservice.getVideoCategories()
                } else {
                    webservice.getVideoCategoryChildren(categoryId)
                }
            }
            if (response.code == 0) {
                // Either null data or a null list inside it gives success with an empty list, so a
                // category with no children is not an error.
                val categories = response.data?.list
                errorMapper.success(categories ?: emptyList())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 加载音频节目数据
     */
    suspend fun loadAudioPrograms(programIds: List<String>): LansavelResponse<List<AudioProgram>> {
        val errorMapper = ErrorMapper()
        return try {
            // Ids are joined with commas, so ["a", "b", "c"] is sent as "a,b,c" and an empty list
            // as an empty string; device and client ids are read inside the try, so a failure
            // reading them also becomes an error result.
            val params = hashMapOf(
                "ids" to programIds.joinToString(","),
                "device" to DrmInfo.getInstance().getWideVineId(),
                "client" to LansavelSdk.getInstance().clientInfo.clientId
            )
            val response = webservice.getAudioPrograms(params)
            if (response.code == 0) {
                // Null data becomes an empty success list here, not an EmptyDataException.
                val dataList = response.data ?: emptyList()
                errorMapper.success(dataList)
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 音频点播分页数据（带节目id和页码），并按页码设置每条音频的位置
     */
    suspend fun fetchAudioPage(programId: String, pageIndex: Int, pageSize: Int): PageListResponse<Audio> {
        // Not wrapped in try/catch: request and parsing exceptions reach the caller, and a
        // non-zero code is returned unchanged for the caller to inspect.
        val response = webservice.getAudioResourcePage(programId, pageIndex, pageSize)
        if (response.code == 0) {
            val pageListData = response.data
            // Sets an absolute position across pages, assuming pageIndex starts at 1: with
            // pageIndex 3 and pageSize 20, item 0 gets pos 40 and item 5 gets pos 45.
            pageListData?.list?.forEachIndexed { index, it ->
                it.pos = (pageIndex - 1) * pageSize + index
            }
        }
        // The same response object is returned, with its audio items already updated in place.
        return response
    }

    /**
     * 点播分类数据（音频或视频）
     */
    suspend fun fetchCategories(categoryId: String, audio: Boolean): DataListResponse<Category> {
        // Uses the same "0" rule as loadCategories to pick top-level or child categories, but
        // returns the raw response and does not catch exceptions.
        return if (audio) {
            if (categoryId == "0") {
                webservice.getAudioCategories()
            } else {
                webservice.getAudioCategoryChildren(categoryId)
            }
        } else {
            if (categoryId == "0") {
                webservice.getVideoCategories()
            } else {
                webservice.getVideoCategoryChildren(categoryId)
            }
        }
    }

    /**
     * 音频节目点播列表数据
     */
    suspend fun fetchAudioProgramList(programIds: List<String>): ListResponse<AudioProgram> {
        // These parameters are built outside any try, so a failure reading the device or client id
        // is thrown to the caller.
        val params = hashMapOf(
            "ids" to programIds.joinToString(","),
            "device" to DrmInfo.getInstance().getWideVineId(), // 设备ID
            "client" to LansavelSdk.getInstance().clientInfo.clientId
        )
        return webservice.getAudioPrograms(params)
    }

    /**
     * 加载音频节目分页数据
     */
    suspend fun loadAudioProgramPage(categoryId: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<AudioProgram>> {
        val errorMapper = ErrorMapper()
        return try {
            // Pages of audio programs are looked up by category id; a successful response without
            // data is reported as EmptyDataException.
            val response = webservice.getAudioProgramPage(categoryId, pageIndex, pageSize)
            if (response.code == 0) {
                response.data?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 获取可播放音频
     */
    suspend fun loadPlayableAudios(ids: List<String>): LansavelResponse<List<PlayableAudio>> {
        val errorMapper = ErrorMapper()
        return try {
            // Same id, device and client parameter map as loadAudioPrograms, sent to the playable
            // audio resource endpoint.
            val params = hashMapOf(
                "ids" to ids.joinToString(","),
                "device" to DrmInfo.getInstance().getWideVineId(),
                "client" to LansavelSdk.getInstance().clientInfo.clientId
            )
            val response = webservice.getAudioResources(params)
            if (response.code == 0) {
                // A null list from a successful response gives an empty success list.
                val resultList = response.data ?: emptyList()
                errorMapper.success(resultList)
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 加载视频分页数据（带节目id和页码）
     */
    suspend fun loadVideoPage(programId: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<Video>> {
        val errorMapper = ErrorMapper()
        return try {
            // Video pages are looked up by program id; the error mapping matches loadAudioPage.
            val response = webservice.getVideosByPid(programId, pageIndex, pageSize)
            if (response.code == 0) {
                response.data?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 获取视频详情
     */
    suspend fun loadVideoDetails(ids: List<String>): LansavelResponse<List<VideoDetail>> {
        val errorMapper = ErrorMapper()
        return try {
            // Video details use the same comma-joined id and device/client parameter map as the
            // audio list requests.
            val params = hashMapOf(
                "ids" to ids.joinToString(","),
                "device" to DrmInfo.getInstance().getWideVineId(),
                "client" to LansavelSdk.getInstance().clientInfo.clientId
            )
            val response = webservice.getVideoDetails(params)
            if (response.code == 0) {
                // A successful response with no data gives an empty detail list rather than an
                // error.
                val resultList = response.data ?: emptyList()
                errorMapper.success(resultList)
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 加载视频资源分页数据
     */
    suspend fun loadVideoResourcePage(categoryId: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<Video>> {
        val errorMapper = ErrorMapper()
        return try {
            // Video pages are looked up by category id here, unlike loadVideoPage, which looks
            // them up by program id.
            val response = webservice.getVideosByCategory(categoryId, pageIndex, pageSize)
            if (response.code == 0) {
                response.data?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 视频详情列表数据
     */
    suspend fun fetchVideoDetailList(ids: List<String>): ListResponse<VideoDetail> {
        // Same parameters as loadVideoDetails, but the raw response is returned and both request
        // and parameter failures reach the caller.
        val params = hashMapOf(
            "ids" to ids.joinToString(","),
            "device" to DrmInfo.getInstance().getWideVineId(),
            "client" to LansavelSdk.getInstance().clientInfo.clientId
        )
        return webservice.getVideoDetails(params)
    }

    /**
     * 加载视频节目分页数据
     */
    suspend fun loadVideoProgramPage(categoryId: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<VideoProgram>> {
        val errorMapper = ErrorMapper()
        return try {
            // Pages of video programs are looked up by category id; missing data on success
            // becomes EmptyDataException.
            val response = webservice.getVideoPrograms(categoryId, pageIndex, pageSize)
            if (response.code == 0) {
                response.data?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 获取视频播放地址
     */
    suspend fun loadVideoUrls(ids: List<String>): LansavelResponse<List<VideoUrl>> {
        val errorMapper = ErrorMapper()
        return try {
            // Play URLs are requested with the same id, device and client parameters as the detail
            // calls.
            val params = hashMapOf(
                "ids" to ids.joinToString(","),
                "device" to DrmInfo.getInstance().getWideVineId(),
                "client" to LansavelSdk.getInstance().clientInfo.clientId
            )
            val response = webservice.getVideoUrls(params)
            if (response.code == 0) {
                // An absent URL list on success becomes an empty list, so callers must check for
                // no entries instead of an error.
                val resultList = response.data ?: emptyList()
                errorMapper.success(resultList)
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 搜索音频资源
     */
    suspend fun searchAudioResources(keyword: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<Audio>> {
        val errorMapper = ErrorMapper()
        return try {
            // 类型 "2" 的结果在 resource 中
            val response = webservice.searchAudios(keyword, "2", pageIndex, pageSize)
            if (response.code == 0) {
                // Only the resource section of the search result is used; if it is absent on a
                // success code, the call fails with EmptyDataException even if other sections hold
                // data.
                response.data?.resource?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 搜索音频节目
     */
    suspend fun searchAudioPrograms(keyword: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<AudioProgram>> {
        val errorMapper = ErrorMapper()
        return try {
            // 类型 "1" 的结果在 program 中
            val response = webservice.searchAudios(keyword, "1", pageIndex, pageSize)
            if (response.code == 0) {
                // Only the program section is read, so a response that fills only resource still
                // ends as EmptyDataException.
                response.data?.program?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 搜索视频资源
     */
    suspend fun searchVideoResources(keyword: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<Video>> {
        val errorMapper = ErrorMapper()
        return try {
            // Video search sends the same type value "2" as audio search and reads the resource
            // section of the result.
            val response = webservice.searchVideos(keyword, "2", pageIndex, pageSize)
            if (response.code == 0) {
                // A missing resource section on a success code becomes EmptyDataException.
                response.data?.resource?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }

    /**
     * 搜索视频节目
     */
    suspend fun searchVideoPrograms(keyword: String, pageIndex: Int, pageSize: Int): LansavelResponse<PageList<VideoProgram>> {
        val errorMapper = ErrorMapper()
        return try {
            // Type "1" with the program section mirrors searchAudioPrograms for video programs.
            val response = webservice.searchVideos(keyword, "1", pageIndex, pageSize)
            if (response.code == 0) {
                // Only the program section is read; if it is absent on success, the result is
                // EmptyDataException.
                response.data?.program?.let { pageList ->
                    errorMapper.success(pageList)
                } ?: errorMapper.toErrorResult(EmptyDataException())
            } else {
                errorMapper.toErrorResult(ApiException(response))
            }
        } catch (e: Exception) {
            errorMapper.toErrorResult(e)
        }
    }
}
