package com.lansavel.pandatv.repository.audio

import androidx.lifecycle.MutableLiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.player.state.AudioPage
import com.lansavel.playback.model.Audio
import kotlinx.coroutines.flow.Flow

/**
 * 获取音频节目实现类
 */
@OptIn(ExperimentalPagingApi::class)
class ProgramAudioRepositoryImp(
    val usePlayer: Boolean,
    val startPage: Int,
    val audioList: MutableLiveData<AudioPage>
) : ProgramAudioRepository {

    /**
     * 返回音频的列表（分页加载）
     */
    override fun getProgramAudioAsFlow(
        programId: String,
        page: Int,
        pageSize: Int
    ): Flow<PagingData<Audio>> {

        // The config's pageSize is the method argument. The sources' default start page is the
        // property startPage, and the two may differ.
        val pager = Pager( // 目的是用于配置分页加载的参数，
            // 而非直接存储数据
            config = PagingConfig( // 分页配置
                pageSize = pageSize,  // 每页请求的数据项数量
                prefetchDistance = pageSize * 1,  // 预加载距离
                // （距离列表末尾多远时开始加载下一页，默认 1 页）
                enablePlaceholders = true  // 是否启用占位符（用于平滑滚动）
            ),
            initialKey = null,  // 初始加载的页码，null 表示使用数据源的默认页码
            remoteMediator = null,  // 远程数据同步（用于从远程服务器同步数据到本地数据库，暂不使用）
            pagingSourceFactory = {
                // startPage 作为数据源在 params.key 为空时使用的默认页码
                if (usePlayer) {
                    // Paging calls this factory again after each invalidation. A fresh source is
                    // needed because an invalidated PagingSource cannot load again.
                    ProgramAudioFromPlayerAndNetworkDataSource(startPage, programId, audioList)
                } else {
                    // 从网络异步获取数据
                    ProgramAudioFromNetworkDataSource(startPage, programId, audioList)
                }
            }        // 创建 PagingSource 的工厂函数
            // PagingSource 负责具体的数据加载逻辑（从网络或播放器列表获取数据）
        )
        // Nothing loads until this flow is collected, and each separate collection drives its own
        // loads.
        return pager.flow  // 将 Pager 转换为 Flow 流
        // 返回的是 Flow<PagingData<Audio>>
    }

}
