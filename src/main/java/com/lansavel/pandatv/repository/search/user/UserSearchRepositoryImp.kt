package com.lansavel.pandatv.repository.search.user

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow

/**
 * Searches for searchContent. The data source sets userSearchNoResult true when the search finds
 * nothing.
 */
class UserSearchRepositoryImp(val pandaApi: PandaApi, val searchContent: String, val userSearchNoResult: MutableLiveData<Boolean>) : UserSearchRepository {
    var dataSource: UserSearchDataSource =
        UserSearchDataSource(pandaApi, searchContent, userSearchNoResult)

    /**
     * pageSize also sets the prefetch distance, so the next page is requested a full page before
     * the end. Each refresh gets a new source, because an invalidated one cannot load again.
     */
    override fun searchPrograms(
        page: Int, pageSize: Int
    ): Flow<PagingData<PandaAudioProgram>> = Pager(
        PagingConfig(
            pageSize = pageSize, prefetchDistance = pageSize * 1, enablePlaceholders = true
        ),
        pagingSourceFactory = { UserSearchDataSource(pandaApi, searchContent, userSearchNoResult).also { dataSource = it } }
    ).flow

}
