/*
 * Fetches one program's audio entries from the API, ten per request, for Paging. Each response
 * becomes a page, or an error when the code is nonzero or the request fails.
 */
package com.lansavel.pandatv.repository.program

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import retrofit2.HttpException

class ProgramContentDataSource(
        private val pandaApi: PandaApi,
        private val programID: String
) : PagingSource<Int, PandaAudioProgram>() {

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PandaAudioProgram>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PandaAudioProgram> {
        return try {
            val key = params.key ?: 1
            // Api is 1-index.
            val resp = pandaApi.getProgramList(programID, key, 10)
            // SUCCEED
            if (resp.code == 0) {
                // Missing data counts as zero, which ends paging after this page.
                val totalCount = resp.data?.count ?: 0
                // Check next page
                val nextKey = if (totalCount <= (key * 10)) null else key + 1
                // Append data
                LoadResult.Page(
                    data = resp.data?.list ?: emptyList(),
                    prevKey = null,
                    nextKey = nextKey
                )
            } else {
                // Fail
                LoadResult.Error(APIFailedException(resp))
            }
        } catch (e: IOException) {
            // Failures become Error results, which Paging reports to the UI.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
