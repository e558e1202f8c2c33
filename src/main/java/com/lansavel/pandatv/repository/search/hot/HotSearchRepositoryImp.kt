/*
 * Exposes hot recommendations as a Flow of PagingData by wrapping HotSearchDataSource in a Pager
 * configured from pageSize.
 */
package com.lansavel.pandatv.repository.search.hot

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow

class HotSearchRepositoryImp(val pandaApi: PandaApi) : HotSearchRepository {

    override fun getHotSearchAsFlow(
            page: Int,
            pageSize: Int
    ): Flow<PagingData<PandaAudioProgram>> {
        return Pager(
                config = PagingConfig(
                        pageSize = pageSize,
                        enablePlaceholders = true,
                        prefetchDistance = pageSize * 1
                )
        ) {
            // Each refresh gets a new source, which fetches ten items whatever pageSize asks for.
            HotSearchDataSource(pandaApi)
        }.flow
    }
}
