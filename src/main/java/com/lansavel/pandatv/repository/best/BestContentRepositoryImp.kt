/*
 * Implements the repository over PandaApi, with the paged flow served by a Pager over
 * BestProgramDataSource. The banner call runs inside a liveData coroutine. It first emits a
 * loading state, then exactly one outcome from PandaResponseHandler: success with the first
 * banner, or an error for a network, HTTP, failed-code or empty result.
 */
package com.lansavel.pandatv.repository.best

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.Banner
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIEmptyResultException
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.data.model.responsemodel.PandaResponse
import com.lansavel.pandatv.data.model.responsemodel.PandaResponseHandler
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class BestContentRepositoryImp(pandaApi: PandaApi): BestContentRepository {
    var api: PandaApi = pandaApi

    override fun getBestContentFlow(id: Int,pageSize:Int): Flow<PagingData<PandaAudioProgram>> {
        // Paging calls this factory for every new generation, so each refresh or invalidation gets
        // a fresh BestProgramDataSource sharing the same api.
        return Pager(
            PagingConfig(pageSize=pageSize)
        ){
            BestProgramDataSource(api) }.flow
    }

    override fun getBannerLiveData(): LiveData<PandaResponse<Banner>> {
        val handler = PandaResponseHandler()
        return liveData{
            emit(PandaResponse.loading(null))
            // A network or HTTP failure is emitted as an error response, as the other failures are.
            val response = try {
                api.getBanner()
            } catch (e: IOException) {
                emit(handler.handleException(e))
                return@liveData
            } catch (e: HttpException) {
                emit(handler.handleException(e))
                return@liveData
            }
            // A null response fails this check too and reaches the failure branch, which wraps
            // null.
            if(response?.code==0){
                // Only the first banner counts; a null or empty list is reported as an empty
                // result.
                val result = response.data?.getOrNull(0)
                if(result!=null){
                    emit(handler.handleSuccess(result))
                }else{
                    emit(handler.handleException(APIEmptyResultException()))
                }
            }else{
                emit(handler.handleException(APIFailedException(response)))
            }
        }
    }
}
