/*
 * Loads the hot recommendation list from the API for Paging as a single page of ten. The result is
 * an error when the response code is nonzero or the request fails.
 */
package com.lansavel.pandatv.repository.search.hot

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import retrofit2.HttpException

class HotSearchDataSource(private val pandaApi: PandaApi
) : PagingSource<Int, PandaAudioProgram>() {

    /**
     * Null means a refresh reloads page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PandaAudioProgram>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PandaAudioProgram> {
        return try {
            val key = params.key ?: 1
            // Api is 1-index.
            val resp = pandaApi.getHotRecommendation(key, 10)
            // SUCCEED
            if (resp.code == 0) {
                // A missing list yields an empty page instead of an error.
                val list = resp.data ?: emptyList()
                // Append data
                LoadResult.Page(
                        data = list,
                        prevKey = null,
                        nextKey = null
                )
            } else {
                // Fail
                LoadResult.Error(APIFailedException(resp))
            }
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
