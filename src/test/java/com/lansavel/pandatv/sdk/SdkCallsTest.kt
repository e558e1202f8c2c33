/*
 * Drives LansavelSdk's content calls, both suspend and LiveData forms, against the stub server and
 * checks the ids, media urls and statuses that come back. It also checks the device, client and
 * HMAC-SHA256 digest headers on an outgoing request, and how ErrorMapper turns HTTP, network,
 * empty-data and API failures into ERROR results. The call helper runs each suspend call on the
 * main dispatcher and waits with AppTestBase's await until it completes. The first helper
 * subscribes to a LiveData and waits the same way for its first non-null value, so a LiveData call
 * goes through both helpers in turn.
 */
package com.lansavel.pandatv.sdk

import androidx.lifecycle.LiveData
import app.auth.ErrorMapper
import app.net.response.LansavelResponse
import app.network.ApiException
import app.network.EmptyDataException
import app.remote.api.ContentRepository
import com.lansavel.opensdk.networking.Status
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.AppTestBase
import com.lansavel.pandatv.extension.toHex
import com.lansavel.playback.model.BaseResponse
import com.lansavel.playback.model.PageList
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import stubs.host.ShadowMediaDrm

/** LansavelSdk's content calls against the stub server, direct and as LiveData. */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class SdkCallsTest : AppTestBase() {
    /**
     * A getter, so every use asks LansavelSdk.getInstance() again instead of keeping one instance
     * in a field.
     */
    private val sdk get() = LansavelSdk.getInstance()

    /**
     * getCompleted returns the block's value, or rethrows the exception the block ended with, so a
     * failing call fails the test here. It needs the ExperimentalCoroutinesApi opt-in.
     */
    private fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        await { result.isCompleted }
        return result.getCompleted()
    }

    /**
     * A null emission counts as no answer yet, so the wait goes on until a real value arrives. The
     * observer stays registered after the value is returned.
     */
    private fun <T> LiveData<T>.first(): T {
        var value: T? = null
        observeForever { value = it }
        await { value != null }
        return value!!
    }

    /**
     * Maps each item of the page's list with the given selector. It throws if data or its list is
     * null.
     */
    private fun <T> LansavelResponse<PageList<T>>.ids(id: (T) -> String?) = data!!.list!!.map(id)

    @Test
    fun directCallsReturnTheServersData() {
        assertEquals(listOf("101", "102"), call { sdk.fetchCategories() }.data!!.list!!.map { it.id })
        assertEquals(listOf("11", "12"), call { sdk.fetchRootCategories("1") }.data!!.list!!.map { it.id })
        assertEquals("70001", call { sdk.fetchVideos("1011", 1, 2) }.data!!.list!![0].id)
        assertEquals(listOf("70010", "70011", "70012"), call { sdk.fetchVideoPage("5001") }.data!!.list!!.map { it.id })
        assertEquals("5001", call { sdk.fetchVideoProgramPage("1021") }.data!!.list!![0].id)
        assertEquals(listOf("100121", "100122", "100123"), call { sdk.fetchAudioPage("1001", 3, 10) }.data!!.list!!.map { it.id })
        assertEquals("1001", call { sdk.fetchAudioProgramPage("11") }.data!!.list!![0].id)
        // Search responses nest their hits under program or resource, each holding its own list,
        // rather than a list directly under data.
        assertEquals("1004", call { sdk.searchAudioPrograms("熊猫") }.data!!.program!!.list!![0].id)
        assertTrue(call { sdk.searchAudios("月亮") }.data!!.resource!!.list!!.any { it.id == "100101" })
        assertTrue(call { sdk.searchVideos("熊猫") }.data!!.resource!!.list!!.any { it.id == "70001" })
        assertTrue(call { sdk.searchVideoPrograms("熊猫") }.data!!.program!!.list!!.any { it.id == "5003" })
        // Details come back in the order the ids were asked for (70002 before 70001), not sorted.
        assertEquals(listOf("70002", "70001"), call { sdk.fetchVideoDetails(listOf("70002", "70001")) }.data!!.map { it.id })
        // The unknown id 9999 is left out, so only one of the two requested programs comes back.
        assertEquals(listOf("2001"), call { sdk.fetchAudioPrograms(listOf("2001", "9999")) }.data!!.map { it.id })
    }

    @Test
    fun liveDataCallsAndIdLookupsAnswerOnce() {
        // The LiveData category calls give data as a plain list, while the paged calls wrap it in
        // a PageList and are read through ids.
        assertEquals(listOf("101", "102"), call { sdk.fetchCategoriesLive() }.first().data!!.map { it.id })
        // Without an argument this answers the three root categories, whereas
        // fetchRootCategories("1") above answers the children 11 and 12.
        assertEquals(listOf("1", "2", "3"), call { sdk.fetchRootCategoriesLive() }.first().data!!.map { it.id })
        assertEquals("70001", call { sdk.fetchVideosLive("1011") }.first().ids { it.id }[0])
        assertEquals("70006", call { sdk.fetchVideoListLive("1012") }.first().ids { it.id }[0])
        assertEquals("70010", call { sdk.fetchVideoPageLive("5001") }.first().ids { it.id }[0])
        assertEquals("5002", call { sdk.fetchVideoProgramPageLive("1012") }.first().ids { it.id }[0])
        assertEquals("5003", call { sdk.fetchVideoProgramListLive("1011") }.first().ids { it.id }[0])
        assertEquals("200101", call { sdk.fetchAudioListLive("2001") }.first().ids { it.id }[0])
        assertEquals(10, call { sdk.fetchAudioPageLive("1002", 1, 10) }.first().data!!.list!!.size)
        assertEquals("1001", call { sdk.fetchAudioProgramListLive("11") }.first().ids { it.id }[0])
        assertEquals(listOf("1002", "1003", "1007", "1008", "1009"), call { sdk.fetchAudioProgramPageLive("12") }.first().ids { it.id })

        val playable = call { sdk.fetchPlayableAudiosLive(listOf("100101")) }.first()
        assertEquals(Status.SUCCESS, playable.status)
        assertTrue(playable.data!![0].path.endsWith("/media/audio/100101.wav"))
        assertTrue(call { sdk.fetchVideoUrlsLive(listOf("70001")) }.first().data!![0].url!!.endsWith("/media/video/70001.wav"))
        assertEquals("70003", call { sdk.fetchVideoDetailsLive(listOf("70003")) }.first().data!![0].id)
        assertEquals("3001", call { sdk.fetchAudioProgramsLive(listOf("3001")) }.first().data!![0].id)

        val requests = server.requests().size
        for (empty in listOf(
            call { sdk.fetchPlayableAudiosLive(emptyList()) }.first(), call { sdk.fetchVideoUrlsLive(emptyList()) }.first(),
            call { sdk.fetchVideoDetailsLive(emptyList()) }.first(), call { sdk.fetchAudioProgramsLive(emptyList()) }.first()
        )) {
            // An empty id list answers SUCCESS with null data rather than an empty list.
            assertEquals(Status.SUCCESS, empty.status)
            assertNull(empty.data)
        }
        assertEquals(requests, server.requests().size)
    }

    @Test
    fun requestsCarryTheDeviceTheClientAndASignature() {
        // The path carries the program id, page 1, page size 10, the app id and then the device
        // id.
        call { sdk.fetchAudioPage("2001", 1, 10) }
        val request = server.requests().last()
        // The device id is the hex form of the unique id that the MediaDrm shadow reports.
        val device = ShadowMediaDrm.DEVICE_UNIQUE_ID.toHex()
        assertEquals("/v1/audio/free/resource_list/2001/1/10/YOUR_APP_ID/$device", request["path"])
        assertEquals("0.0.3", request["Sdk-version"])
        assertEquals("com.lansavel.pandatv", request["Sdk-packageid"])
        assertEquals("Android", request["Sdk"])
        // Drops the "Digest " prefix, splits on commas and cuts each field at its first '=',
        // giving a map from field name to value.
        val fields = request["Authorization"]!!.removePrefix("Digest ").split(",").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("YOUR_APP_ID", fields["username"])
        val mac = Mac.getInstance("HmacSHA256")
        // The HMAC key is the app secret followed by the request's nonce and created fields. The
        // signed message is the full url, made of the server base url plus the path, and the
        // result is compared as uppercase hex.
        mac.init(SecretKeySpec(("YOUR_APP_SECRET" + fields["nonce"] + fields["created"]).toByteArray(), "HmacSHA256"))
        assertEquals(mac.doFinal((server.baseUrl() + request["path"]).toByteArray()).toHex().uppercase(), fields["response"])
    }

    @Test
    fun failuresBecomeErrorResultsWithTheirCodeAndMessage() {
        val mapper = ErrorMapper()
        // Asserts the ERROR status on the way, then returns the message so that its code and info
        // can be compared.
        fun message(e: Exception) = mapper.toErrorResult<Any>(e).let { assertEquals(Status.ERROR, it.status); it.message!! }
        // An HTTP failure with the given status and an empty body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))
        assertEquals(401 to "未授权", message(http(401)).let { it.code to it.info })
        assertEquals(404 to "页面未找到", message(http(404)).let { it.code to it.info })
        // A status without its own text falls back to a generic message that contains the code, as
        // here for 500.
        assertEquals(500 to "出错了，错误码：500", message(http(500)).let { it.code to it.info })
        // Transport failures get negative codes: -1 for a timeout, and -2 for both an unknown host
        // and a refused connection.
        assertEquals(-1 to "超时", message(SocketTimeoutException()).let { it.code to it.info })
        assertEquals(-2 to "网络无法连接", message(UnknownHostException()).let { it.code to it.info })
        assertEquals(-2, message(ConnectException()).code)
        assertEquals(-3 to "内容数据缺失", message(EmptyDataException()).let { it.code to it.info })
        // Any other exception maps to Int.MAX_VALUE with an unknown-cause message.
        assertEquals(Int.MAX_VALUE to "错误原因未知", message(IllegalStateException()).let { it.code to it.info })
        // For an ApiException the server's own code (7) is kept, and the null msg is replaced by a
        // fallback text.
        val unknownMessage = BaseResponse().apply { code = 7; msg = null }
        assertEquals(7 to "未知", message(ApiException(unknownMessage)).let { it.code to it.info })

        // The repository answers an unknown program (999) with an error result that carries the
        // server's code 1404 and its message, instead of throwing.
        val apiError = call { ContentRepository().loadAudioPage("999", 1, 10) }
        assertEquals(1404 to "节目不存在", apiError.message!!.let { it.code to it.info })
    }
}
