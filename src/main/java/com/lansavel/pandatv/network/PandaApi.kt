/*
 * Retrofit description of the remote audio service's GET endpoints, where each suspend function
 * puts its arguments into URL path segments and returns the response body parsed into the declared
 * type.
 */
package com.lansavel.pandatv.network

import com.lansavel.pandatv.data.model.entities.Banner
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.ListResponse
import com.lansavel.pandatv.data.model.responsemodel.PageListResponse
import com.lansavel.pandatv.data.model.responsemodel.ProgramListResponse
import com.lansavel.pandatv.data.model.responsemodel.ProgramListWithoutListResponse
import com.lansavel.pandatv.data.model.responsemodel.SearchAudioProgramListResultResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface PandaApi {

    @GET("/fm/read/fmd/wx/9/pandaGetBanner_102.html")
    suspend fun getBanner(): ListResponse<Banner>

    /**
     * Page index and size are both path segments, so page 2 of size 10 requests
     * /fm/read/fmd/wx/panda/2_10/getProgram.html.
     */
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getProgram.html")
    suspend fun getBest
            (@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): PageListResponse<PandaAudioProgram>

    /**
     * pageSize defaults to 20, so callers may pass only the page index.
     */
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getJingpin.html")
    suspend fun getHotRecommendation(@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int = 20): ProgramListWithoutListResponse<PandaAudioProgram>

    /**
     * The program id and the page values fill separate segments.
     */
    @GET("/fm/read/fmd/wx/{programId}/{pageIndex}/{pageSize}/desc/pandaGetProgramList.html")
    suspend fun getProgramList(@Path("programId") programId: String, @Path("pageIndex") pageIndex: Int, @Path("pageSize")  pageSize: Int): ProgramListResponse<PandaAudioProgram>

    /**
     * Only the keyword and page index vary, and Retrofit URL-encodes the keyword so spaces or
     * slashes in it cannot break the path.
     */
    @GET("/fm/read/fmd/xiongmao/tv/{keyword}/1/{pageIndex}/search_100.html")
    suspend fun searchContent(@Path("keyword") keyword: String, @Path("pageIndex") pageIndex: Int): SearchAudioProgramListResultResponse
}
