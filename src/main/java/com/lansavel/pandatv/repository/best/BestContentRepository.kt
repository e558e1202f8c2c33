/*
 * Declares two sources: a paged flow of audio programs, requested with an id and page size, and a
 * LiveData of the banner in a response wrapper.
 */
package com.lansavel.pandatv.repository.best

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.Banner
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.PandaResponse
import kotlinx.coroutines.flow.Flow

interface BestContentRepository {
    fun getBestContentFlow(id:Int,pageSize: Int):Flow<PagingData<PandaAudioProgram>>
    fun getBannerLiveData():LiveData<PandaResponse<Banner>>
}
