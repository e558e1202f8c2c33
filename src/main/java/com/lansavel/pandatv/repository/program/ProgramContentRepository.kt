/*
 * Contract for getting a program's audio entries as a Flow of paged data from a program ID and
 * paging sizes.
 */
package com.lansavel.pandatv.repository.program

import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import kotlinx.coroutines.flow.Flow

interface ProgramContentRepository {
    fun getProgramContentAsFlow(
            programId: String,
            page: Int,
            pageSize: Int
    ): Flow<PagingData<PandaAudioProgram>>
}
