/*
 * Pages program search results for one keyword through the Paging library. Each load fetches one
 * 1-based page from the search endpoint and returns its programs. It derives the next key from the
 * total count in the response. A running count of loaded programs, kept per source instance, is
 * used to set the shared no-result LiveData to true when a search ends with nothing.
 */
package com.lansavel.pandatv.repository.search.user

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import retrofit2.HttpException

class UserSearchDataSource(
        private val pandaApi: PandaApi, var keyword: String, var userSearchNoResult: MutableLiveData<Boolean>
) : PagingSource<Int, PandaAudioProgram>() {

    override fun getRefreshKey(state: PagingState<Int, PandaAudioProgram>): Int? = null
    var loadedCount = 0
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PandaAudioProgram> {
        return try {
            // With getRefreshKey returning null, a refresh arrives without a key and restarts at
            // page 1.
            val page = params.key ?: 1
            val response = pandaApi.searchContent(keyword, page)
            if (response.code == 0) {
                val programs= response.data?.program ?: listOf()
                loadedCount += programs.size
                // Pages hold 20 programs each; stop once the total count is covered
                val nextKey = if ((response.data?.programCount ?: 0) <= (page * 20)) null
                else page + 1
                // Example: a count of 45 gives next keys 2, 3, then null at page 3, because 45 <=
                // 60. This source only ever sets the flag to true.
                if (loadedCount == 0 && nextKey == null) {
                    userSearchNoResult.value = true
                }
                LoadResult.Page(data = programs, prevKey = null, nextKey = nextKey)
            } else {
                LoadResult.Error(APIFailedException(response))
            }
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

}
