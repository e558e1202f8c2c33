package com.lansavel.pandatv.repository.audio

import androidx.paging.PagingData
import com.lansavel.playback.model.Audio
import kotlinx.coroutines.flow.Flow

/**
 * 获取音频节目的抽象类
 */
interface ProgramAudioRepository {
    /**
     * 返回音频的列表（分页加载）
     */
    fun getProgramAudioAsFlow(
        programId: String,
        page: Int,
        pageSize: Int
    ): Flow<PagingData<Audio>>
}
