/*
 * Contract for getting hot search recommendations as a Flow of paged data from paging sizes.
 */
package com.lansavel.pandatv.repository.search.hot

import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import kotlinx.coroutines.flow.Flow

interface HotSearchRepository {
    fun getHotSearchAsFlow(
            page: Int,
            pageSize: Int
    ): Flow<PagingData<PandaAudioProgram>>
}
