/*
 * Loads one page of a program's audio list from the SDK's network call for the Paging library,
 * numbering pages from 1 with ten items per page. Each successful page is also posted to the
 * shared LiveData as an AudioPage, so observers see the latest loaded page number and its items. A
 * non-zero response code, a missing list, or an I/O or HTTP error becomes a LoadResult.Error
 * instead of a thrown exception.
 */
package com.lansavel.pandatv.repository.audio

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.lifecycle.MutableLiveData
import app.mapping.PageResponseMapperKt
import app.player.state.AudioPage
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.data.model.responsemodel.APIEmptyResultException
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.playback.model.Audio
import java.io.IOException
import retrofit2.HttpException

/**
 * 获取音频节目数据实现类，从网络获取
 */
class ProgramAudioFromNetworkDataSource(
    private val startPage: Int,
    private val programId: String,
    private val audioItems: MutableLiveData<AudioPage>,
) : PagingSource<Int, Audio>() {

    /**
     * Returning null makes a refresh restart from startPage, not from near the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, Audio>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Audio> {
        return try {
            // With no key the first load starts at page number startPage, not at 1. Every request
            // still asks for 10 items.
            val currentPage = params.key ?: startPage
            // 调用网络接口，每页固定请求 10 条
            val response = LansavelSdk.getInstance().fetchAudioPage(programId, currentPage, 10)
            if (response.code == 0) {
                val total = response.data?.totalCount?.toInt() ?: 0 // 总条数
                // Example: with total 25, page 2 covers up to 20 items, which is below 25, so
                // nextKey is 3; page 3 covers up to 30, which is not below 25, so nextKey is null.
                val nextKey = if (total > currentPage * 10) currentPage + 1 else null
                val results = response.data?.list
                    ?: return LoadResult.Error(APIEmptyResultException()) // 当前页数据
                // postValue may be called from any thread, and load runs in a coroutine.
                audioItems.postValue(AudioPage(currentPage, results, true))
                LoadResult.Page(
                    data = results,
                    prevKey = if (currentPage == 1) null else currentPage - 1,  // 当前页是第一页，则 prevKey 为 null
                    nextKey = nextKey  // 下一页页码（如果是最后一页，传 null）
                )

            } else {
                // 网络请求失败，返回错误
                LoadResult.Error(APIFailedException(PageResponseMapperKt.toPandaBaseResponse(response)))
            }
        } catch (exception: IOException) {
            // Exceptions of any other type are not caught here and reach the Paging library.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }

}
