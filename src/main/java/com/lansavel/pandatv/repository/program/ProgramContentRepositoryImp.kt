/*
 * Pages a program's audio entries from the API by wrapping ProgramContentDataSource in a Pager
 * whose page size and prefetch distance both come from pageSize.
 */
package com.lansavel.pandatv.repository.program

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow

class ProgramContentRepositoryImp(val pandaApi: PandaApi) : ProgramContentRepository {

    override fun getProgramContentAsFlow(
            programId: String,
            page: Int, pageSize: Int
    ): Flow<PagingData<PandaAudioProgram>> {
        return Pager(
                config = PagingConfig(
                        pageSize = pageSize,
                        enablePlaceholders = true,
                        prefetchDistance = pageSize * 1
                )
        ) {
            // Pager calls this factory on each refresh, so every generation gets a new source.
            ProgramContentDataSource(pandaApi, programId)
        }.flow
    }
}
