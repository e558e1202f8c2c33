/*
 * Loads pages of best programs for Paging, numbered from 1 with 10 items each. A load with a null
 * key fetches the banner, the first load and every refresh included. When a banner is present, it
 * is converted into an audio program placed ahead of that page's items. Pages only move forward. A
 * failed code, network error or HTTP error becomes a LoadResult.Error instead of a page.
 */
package com.lansavel.pandatv.repository.best

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lansavel.pandatv.data.model.entities.Banner
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.entities.toPandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import retrofit2.HttpException
import java.io.IOException

class BestProgramDataSource(val api: PandaApi) : PagingSource<Int, PandaAudioProgram>() {

    /**
     * Returning null makes every refresh restart at page 1, so the banner is fetched again.
     */
    override fun getRefreshKey(state: PagingState<Int, PandaAudioProgram>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PandaAudioProgram> {
        try {
            // Only the first page is headed by the banner
            var banner: Banner? = null
            if(params.key==null){

                var bannerResult = api.getBanner()
                // A failed banner code just leaves the page without a banner, but a thrown network
                // or HTTP error fails the whole load.
                banner = if (bannerResult != null && bannerResult.code==0) {
                    bannerResult.data?.getOrNull(0)
                } else {
                    null
                }
            }
            val pageNumber = params.key ?: 1
            val response = api.getBest(pageNumber,10)
            if(response?.code==0){
                // With totalPage 3, page 2 gives next key 3 and page 3 gives null, ending the
                // list.
                val nextKey = if(response.totalPage > pageNumber){
                    pageNumber+1
                }else{
                    null
                }
                val dataSet = if (banner==null){
                    response.data?:emptyList()
                }else{
                    val list = ArrayList<PandaAudioProgram>()
                    list.add(banner.toPandaAudioProgram())
                    list.apply {
                        addAll(response.data?:emptyList())
                    }
                    list
                }

                return LoadResult.Page(
                    data = dataSet,
                    prevKey = null,
                    nextKey = nextKey
                )
            }
            return LoadResult.Error(APIFailedException(response))
        }catch (exception:IOException){
            return LoadResult.Error(exception)
        }catch (httpException: HttpException){
            return LoadResult.Error(httpException)
        }
    }

}
