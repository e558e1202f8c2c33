/*
 * Serves pages of a program's audio list from the player's current playlist, and falls back to the
 * network once the playlist has no items for the requested page. Page n covers playlist indices
 * (n-1)*10 until n*10. A full or partial slice is returned as it is, with each item cast to Audio.
 * Pages fetched from the network are handed to the player with addAudios, positioned at the
 * playlist's current size.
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
 * 获取音频节目列表的数据实现类，优先从播放器的列表中获取，如果没有或者不足，则从网络获取
 */
class ProgramAudioFromPlayerAndNetworkDataSource(
    private val startPage: Int,
    private val programId: String,
    private val audioItems: MutableLiveData<AudioPage>,
) : PagingSource<Int, Audio>() {

    /**
     * Returning null makes a refresh restart from startPage.
     */
    override fun getRefreshKey(state: PagingState<Int, Audio>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Audio> {
        return try {
            // With no key the first page number is startPage. Slices below are always 10 items
            // wide.
            val currentPage = params.key ?: startPage // 指定当前页码
            val prevKey = if (currentPage == 1) null else currentPage - 1  // 当前页是第一页，则 prevKey 为 null

            //先从共同列表中读取
            val currentProgramList = LansavelSdk.getInstance().player.getResources() // 播放器当前的播放列表
            // Example: with 25 playlist items, page 2 needs 20, so indices 10 until 20 come
            // straight from the playlist.
            if (currentProgramList.size >= currentPage * 10) {
                val results =
                    currentProgramList.subList((currentPage - 1) * 10, currentPage * 10).map { it as Audio } // 当前页数据
                // Here nextKey is always currentPage + 1, even when the playlist ends exactly at
                // this page. The next load then falls through to the network.
                LoadResult.Page(data = results, prevKey = prevKey, nextKey = currentPage + 1)
            } else if(currentProgramList.size<currentPage * 10 && currentProgramList.size>(currentPage - 1)*10){
                val results = currentProgramList.subList(
                    (currentPage - 1) * 10, currentProgramList.size // 当前页数据
                ).map { it as Audio }
                // The playlist may end short of the program, so the next page comes from the network.
                LoadResult.Page(data = results, prevKey = prevKey, nextKey = currentPage + 1)
            } else {
                //读取接口
                val response =
                    LansavelSdk.getInstance().fetchAudioPage(programId, currentPage, 10)
                // This branch is reached when the playlist holds no item for this page. Example:
                // with exactly 20 items, page 3 fails both tests because 20 is not above 20.
                if (response.code == 0) {
                    val total = response.data?.totalCount?.toInt() ?: 0 // 总条数
                    // Example: with total 35, page 3 gives nextKey 4; with total 30, nextKey is
                    // null.
                    val nextKey = if (total > currentPage * 10) currentPage + 1 else null
                    val results = response.data?.list
                        ?: return LoadResult.Error(APIEmptyResultException())  // 当前页数据

                    //将接口返回的数据交给播放器的播放列表
                    LansavelSdk.getInstance().player.addAudios(results, currentProgramList.size)
                    LoadResult.Page(
                        data = results,
                        prevKey = prevKey,  // 当前页是第一页，则 prevKey 为 null
                        nextKey = nextKey  // 下一页页码（如果是最后一页，传 null）
                    )

                } else {
                    // 网络请求失败，返回错误
                    LoadResult.Error(APIFailedException(PageResponseMapperKt.toPandaBaseResponse(response)))
                }
            }
        } catch (exception: IOException) {
            // Exceptions of any other type, including a failed cast to Audio, are not caught here.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }

}
