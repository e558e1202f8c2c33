/*
 * Declares how callers obtain program search results as a paged Flow.
 */
package com.lansavel.pandatv.repository.search.user

import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import kotlinx.coroutines.flow.Flow

interface UserSearchRepository {
    fun searchPrograms(page: Int, pageSize: Int): Flow<PagingData<PandaAudioProgram>>
}
