/*
 * Serves listening history as paged data: a Pager sized by pageSize takes its PagingSource from
 * the history database's program DAO and exposes the loaded pages as a Flow.
 */
package com.lansavel.pandatv.repository.history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.pandatv.network.PandaApi
import com.lansavel.pandatv.repository.program.ProgramContentRepository
import kotlinx.coroutines.flow.Flow

class HistoryContentRepositoryImp(
        val pandaApi: PandaApi,
        val historyDatabase: HistoryDatabase
) : ProgramContentRepository {

    override fun getProgramContentAsFlow(queryInHistory: String, page: Int, pageSize: Int):
            Flow<PagingData<PandaAudioProgram>> {
        // With prefetchDistance equal to pageSize, e.g. 20, the next load begins once the view is
        // within 20 items of the loaded end.
        return Pager(
                config = PagingConfig(
                        pageSize = pageSize,
                        enablePlaceholders = true,
                        prefetchDistance = pageSize * 1
                )
        ) {
            historyDatabase.pandaAudioProgramDao().getAllProgramsFactory()
        }.flow
    }
}
