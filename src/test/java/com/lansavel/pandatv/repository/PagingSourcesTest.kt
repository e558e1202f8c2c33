/*
 * Tests the app's paging sources and one repository. Most run against FakeApi, an in-memory
 * PandaApi whose response code, thrown failure and total count are set per test; one source calls
 * the stub server. Each test traces how a source derives nextKey and prevKey from totalPage or a
 * count, what a page holds, and how an API code or IOException comes out as LoadResult.Error or an
 * ERROR response.
 */
package com.lansavel.pandatv.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.player.state.AudioPage
import com.lansavel.pandatv.AppTestBase
import com.lansavel.pandatv.data.model.entities.Banner
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.data.model.responsemodel.ErrorCodes
import com.lansavel.pandatv.data.model.responsemodel.PandaResponse
import com.lansavel.pandatv.data.model.responsemodel.ListResponse
import com.lansavel.pandatv.data.model.responsemodel.ListWithCount
import com.lansavel.pandatv.data.model.responsemodel.PageListResponse
import com.lansavel.pandatv.data.model.responsemodel.ProgramListResponse
import com.lansavel.pandatv.data.model.responsemodel.ProgramListWithoutListResponse
import com.lansavel.pandatv.data.model.responsemodel.SearchAudioProgramListResultResponse
import com.lansavel.pandatv.data.model.responsemodel.SearchAudioProgramListResultResponse_Data
import com.lansavel.pandatv.network.PandaApi
import com.lansavel.pandatv.network.Status
import com.lansavel.pandatv.repository.audio.ProgramAudioFromNetworkDataSource
import com.lansavel.pandatv.repository.best.BestContentRepositoryImp
import com.lansavel.pandatv.repository.best.BestProgramDataSource
import com.lansavel.pandatv.repository.program.ProgramContentDataSource
import com.lansavel.pandatv.repository.search.user.UserSearchDataSource
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The next-key and page rules of the app's paging sources, and how they report failures. */
class PagingSourcesTest : AppTestBase() {

    /**
     * Each program gets its id and the name p followed by that id.
     */
    private fun programs(vararg ids: Int) = ids.map { PandaAudioProgram(id = it, programName = "p$it") }

    /** An API answering from fixed lists; code and failure are set per test. */
    private class FakeApi(val best: List<PandaAudioProgram>, val totalCount: Int) : PandaApi {
        var bannerCode = 0
        var bannerFailure: IOException? = null
        var code = 0
        var failure: IOException? = null

        override suspend fun getBanner() = ListResponse<Banner>().apply {
            bannerFailure?.let { throw it }
            code = bannerCode
            data = listOf(Banner("7", "banner.png", "banner", "1", "logo.png"))
        }

        override suspend fun getBest(pageIndex: Int, pageSize: Int): PageListResponse<PandaAudioProgram> {
            failure?.let { throw it }
            return PageListResponse<PandaAudioProgram>().apply {
                code = this@FakeApi.code
                msg = "busy"
                // Slices by one-based page, so page 2 at size 10 drops 10 items and takes up to
                // 10. totalPage rounds up, so 14 items make (14 + 9) / 10 = 2 pages.
                data = best.drop((pageIndex - 1) * pageSize).take(pageSize)
                totalPage = (totalCount + pageSize - 1) / pageSize
            }
        }

        override suspend fun getHotRecommendation(pageIndex: Int, pageSize: Int) =
            ProgramListWithoutListResponse<PandaAudioProgram>().apply { data = best }

        override suspend fun getProgramList(programId: String, pageIndex: Int, pageSize: Int) =
            ProgramListResponse<PandaAudioProgram>().apply { data = ListWithCount(best.take(pageSize), totalCount) }

        override suspend fun searchContent(keyword: String, pageIndex: Int) = SearchAudioProgramListResultResponse().apply {
            data = SearchAudioProgramListResultResponse_Data().apply {
                program = best
                programCount = totalCount
            }
        }
    }

    /**
     * Casts to Page, so an Error result fails the test with a ClassCastException.
     */
    private fun <V : Any> LoadResult<Int, V>.page() = this as LoadResult.Page<Int, V>

    /**
     * Refresh with a null key, a load size of 10 and placeholders off.
     */
    private fun refresh(key: Int? = null) = LoadParams.Refresh(key, 10, false)

    @Test
    fun recommendedPagesFollowTotalPageWithTheBannerOnTheFirstPageOnly() = runBlocking {
        val api = FakeApi(programs(*(1..14).toList().toIntArray()), 14)
        // The banner, with id 7 and its logo and image, comes ahead of the ten programs of page 1,
        // giving 11 items. The next key is 2 because totalPage is 2.
        val first = BestProgramDataSource(api).load(refresh()).page()
        assertEquals(11, first.data.size)
        assertEquals(7, first.data[0].id)
        assertEquals("logo.png", first.data[0].programLogo)
        assertEquals("banner.png", first.data[0].bannerImg)
        assertEquals(2, first.nextKey)
        // Page 2 holds programs 11–14 without the banner. As the last of two pages, it has no next
        // key.
        val second = BestProgramDataSource(api).load(LoadParams.Append(2, 10, false)).page()
        assertEquals(listOf(11, 12, 13, 14), second.data.map { it.id })
        assertNull(second.nextKey)

        // A nonzero banner code leaves the banner out, so program 1 comes first.
        api.bannerCode = 1
        assertEquals(1, BestProgramDataSource(api).load(refresh()).page().data[0].id)
    }

    @Test
    fun recommendedFailuresBecomeErrorsWithTheApiCodeOrTheIoException() = runBlocking {
        // Code 500 turns into an Error wrapping APIFailedException, which keeps the response's
        // code and msg. A thrown IOException comes back as the very same instance.
        val api = FakeApi(programs(1), 1).apply { code = 500 }
        val failed = (BestProgramDataSource(api).load(refresh()) as LoadResult.Error).throwable as APIFailedException
        assertEquals(500, failed.baseResponse.code)
        assertEquals("busy", failed.baseResponse.msg)
        api.failure = IOException("offline")
        assertEquals(api.failure, (BestProgramDataSource(api).load(refresh()) as LoadResult.Error).throwable)
    }

    @Test
    fun aBannerThatCannotBeFetchedIsEmittedAsAnError() {
        // Although the thrown exception is a ConnectException, the second emission is ERROR
        // carrying UnknownHost's code.
        val api = FakeApi(programs(1), 1).apply { bannerFailure = ConnectException("offline") }
        val responses = mutableListOf<PandaResponse<Banner>>()
        BestContentRepositoryImp(api).getBannerLiveData().observeForever { responses += it }
        await { responses.size == 2 }
        assertEquals(Status.ERROR, responses[1].status)
        assertEquals(ErrorCodes.UnknownHost.code, responses[1].message!!.code)
    }

    @Test
    fun channelPagesFollowTheCount() = runBlocking {
        val api = FakeApi(programs(1, 2), 25)
        // 25 programs at 10 per page make 3 pages: page 2 gets next key 3, and page 3 gets none.
        assertEquals(3, ProgramContentDataSource(api, "60166").load(LoadParams.Append(2, 10, false)).page().nextKey)
        assertNull(ProgramContentDataSource(api, "60166").load(LoadParams.Append(3, 10, false)).page().nextKey)
    }

    @Test
    fun searchPagesHoldTwentyAndAnEmptyResultIsFlagged() = runBlocking {
        val empty = MutableLiveData(false)
        // At 20 per page, 45 results make 3 pages. The empty flag stays false while results exist;
        // a search with zero results sets it to true.
        assertEquals(3, UserSearchDataSource(FakeApi(programs(1), 45), "A", empty).load(LoadParams.Append(2, 20, false)).page().nextKey)
        assertNull(UserSearchDataSource(FakeApi(programs(1), 45), "A", empty).load(LoadParams.Append(3, 20, false)).page().nextKey)
        assertEquals(false, empty.value)
        UserSearchDataSource(FakeApi(programs(), 0), "Q", empty).load(refresh())
        assertEquals(true, empty.value)
    }

    @Test
    fun programAudioPagesFollowTheTotalCountAndArePostedWithTheirPage() = runBlocking {
        val pages = MutableLiveData<AudioPage>()
        // program 1001 has 23 audios on the stub server
        val source = ProgramAudioFromNetworkDataSource(1, "1001", pages)
        val first = source.load(refresh()).page()
        assertEquals(10, first.data.size)
        assertEquals(2, first.nextKey)
        assertNull(first.prevKey)
        // Page 3 holds the remaining 23 − 20 = 3 audios, with no next key and prevKey 2.
        val last = source.load(LoadParams.Append(3, 10, false)).page()
        assertEquals(3, last.data.size)
        assertNull(last.nextKey)
        assertEquals(2, last.prevKey)
        // The page reaches the LiveData after load returns, so the test waits for it. Its audios
        // carry the zero-based positions 20–22.
        await { pages.value?.page == 3 }
        assertTrue(pages.value!!.audioList.map { it.pos } == listOf(20, 21, 22))
    }
}
