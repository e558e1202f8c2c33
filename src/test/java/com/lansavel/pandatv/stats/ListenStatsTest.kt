/*
 * Exercises two listening recorders. The app's ListenRecorder merges the seconds played per audio
 * and sends them to Umeng; the events are caught by RecordingMobclickAgent. The SDK's
 * app.stats.ListenRecorder sends its records to the stub server, where they show up as stats
 * reports. Tests feed records in through static helpers, or run the recorder's timer task by hand
 * after pushing its start time back a chosen number of seconds. They also play real audio through
 * the SDK player. EVENTS is static, so it is cleared before each test.
 */
package com.lansavel.pandatv.stats

import app.analytics.ListenRecorder
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.AppTestBase
import com.lansavel.playback.model.Audio
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import app.stats.ListenRecorder as StatsRecorder

/** The two listening recorders: Umeng events from the app's, /tongji.js reports from the SDK's. */
@Config(shadows = [RecordingMobclickAgent::class])
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class ListenStatsTest : AppTestBase() {
    private val sdk get() = LansavelSdk.getInstance()
    private val player get() = sdk.player
    /**
     * Read through a getter, so after setInstance(null) the next use gets a fresh recorder.
     */
    private val recorder get() = ListenRecorder.COMPANION.getInstance(application)

    /**
     * A slice of type "ra" stamped with the current time; the title defaults to "t" plus the rid,
     * for example "t100102".
     */
    private fun record(pid: Int, rid: Int, seconds: Int, title: String = "t$rid") =
        ListenRecorder.ListenRecord(System.currentTimeMillis(), "ra", pid, rid, seconds, title)

    @Before
    fun clearEvents() = RecordingMobclickAgent.EVENTS.clear()

    /**
     * Pairs each event id with its label string, or with its map for the map overload.
     */
    private fun umeng() = RecordingMobclickAgent.EVENTS.map { it[0] to it[1] }

    /**
     * Takes the first count audios of page 1 of program 1001 and plays them. It then waits until
     * playback is running on 100101, the first item.
     */
    private fun playFirstAudios(count: Int): List<Audio> {
        val result = GlobalScope.async(Dispatchers.Main) { sdk.fetchAudioPage("1001", 1, 10) }
        await { result.isCompleted }
        val audios = result.getCompleted().data!!.list!!.take(count)
        player.playAudios(audios)
        await { player.getExoPlayer().isPlaying && player.getCurrentResource()?.id == "100101" }
        return audios
    }

    @Test
    fun theAppsRecorderMergesSlicesPerSourceAndReportsOnAChange() {
        // Two slices of the same source merge: 15 + 12 gives 27, the first title is kept, and
        // nothing is sent yet.
        ListenRecorder.updateRecordOf(recorder, record(1001, 100101, 15, "第1集"))
        ListenRecorder.updateRecordOf(recorder, record(1001, 100101, 12, "又一次"))
        assertEquals(27, recorder.lastRecord!!.durationSeconds)
        assertEquals("第1集", recorder.lastRecord!!.displayTitle)
        assertTrue(umeng().isEmpty())

        // A slice from another audio reports the pending 27 seconds as two events: a
        // "pid_rid_seconds" label and a PID/AID/Duration map.
        ListenRecorder.updateRecordOf(recorder, record(1001, 100102, 5))
        assertEquals(listOf("play_event_pdur" to "1001_100101_27",
            "play_event_diversity" to mapOf("PID" to "1001", "AID" to "100101", "Duration" to "27")), umeng())
        recorder.flushRecord()
        // The second flush finds nothing pending, so only the 100102 record is added, which makes
        // four events in all.
        recorder.flushRecord()
        assertEquals("1001_100102_5", umeng()[2].second)
        assertEquals(4, umeng().size)
        // The empty record starts no report.
        ListenRecorder.updateRecordOf(recorder, recorder.emptyRecord)
        assertEquals(4, umeng().size)
    }

    @Test
    fun theAppsRecorderReportsThePendingRecordAfterARestart() {
        ListenRecorder.updateRecordOf(recorder, record(2001, 200101, 9))
        // Drops the instance; the fresh one made by recorder still reports the slice recorded
        // before.
        ListenRecorder.setInstance(null)
        recorder.flushRecord()
        assertEquals("2001_200101_9", umeng()[0].second)
    }

    @Test
    fun theAppsRecorderKeepsSlicesWithinTheirBounds() {
        playFirstAudios(2)
        val rec = recorder
        // Sets up the timer task that is read next, so it can be run by hand.
        rec.onResourceChanged()
        val task: TimerTask = rec.timerTask
        // Backdates the start by s seconds plus 500 ms, so the elapsed time rounds down to s. For
        // example, 20 gives 20.5 s, which counts as 20.
        fun secondsAgo(s: Long) = ListenRecorder.setStartNanosOf(rec, System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(s * 1000 + 500))
        secondsAgo(0)
        task.run()
        secondsAgo(20)
        task.run()
        // A timer tick counts a span of 19 s but not one of 20 s, and the 0 s tick adds nothing.
        assertEquals(0, rec.lastRecord!!.durationSeconds)
        secondsAgo(19)
        task.run()
        assertEquals(19, rec.lastRecord!!.durationSeconds)
        secondsAgo(21)
        rec.onPlaybackStopped()
        assertEquals(19, rec.lastRecord!!.durationSeconds)
        // the longer span is dropped, but the timer stops and the resource is let go all the same
        assertEquals(null, rec.timerTask)
        assertEquals(null, ListenRecorder.resourceOf(rec))
        // Puts the resource back so that the next stop has something to record. On stop a 20 s
        // span is kept, unlike on a tick: 19 + 20 = 39.
        ListenRecorder.setResourceOf(rec, player.getCurrentResource())
        secondsAgo(20)
        rec.onPlaybackStopped()
        assertEquals(39, rec.lastRecord!!.durationSeconds)
        // Cancels any timer still left, so it cannot run after the test.
        rec.timerTask?.cancel()
    }

    @Test
    fun playbackSlicesReachUmengAndTheStatsEndpointWhenTheAudioChanges() {
        // Counts the reports already received, since the server keeps them across calls.
        val reports = server.statsReports().size
        playFirstAudios(2)
        player.pauseIfPlaying()
        await { !player.getExoPlayer().isPlaying }
        player.skipToNext()
        player.resume()
        await { player.getExoPlayer().isPlaying && player.getCurrentResource()?.id == "100102" }
        player.pauseIfPlaying()
        // Waits for the two events sent when the audio changed and for a new stats report.
        await { umeng().size == 2 && server.statsReports().size > reports }
        // Only the prefix is checked, because the seconds depend on real playing time.
        assertTrue(umeng()[0].second.toString().startsWith("1001_100101_"))
        val report = server.statsReports().last()
        // The report takes its type, ids and title from the first audio that was played.
        assertEquals(listOf("ra", "1001", "100101", "第1集 月亮船"), listOf(report["rType"], report["pid"], report["rid"], report["title"]))
    }

    @Test
    fun theSdksRecorderMergesAndReportsItsPendingRecordAfterARestart() {
        val stats = StatsRecorder.getInstance()
        val reports = server.statsReports().size
        stats.update(StatsRecorder.Record(1000L, "ra", 3001, 300101, 15, "三字经"))
        // The two slices merge into 15 + 4 = 19 seconds and keep the first slice's timestamp of
        // 1000.
        stats.update(StatsRecorder.Record(2000L, "ra", 3001, 300101, 4, "三字经"))
        StatsRecorder.instance = null
        // A fresh instance still holds the merged record and sends it exactly once.
        StatsRecorder.getInstance().flush()
        await { server.statsReports().size == reports + 1 }
        assertEquals(listOf("1000", "3001", "300101", "19"),
            server.statsReports().last().let { listOf(it["firstTs"], it["pid"], it["rid"], it["duration"]) })
        StatsRecorder.getInstance().flush()
        StatsRecorder.getInstance().update(StatsRecorder.Record(3000L, "rv", 0, 0, 5, "空"))
        // Waits out 500 ms with no stop condition, giving any stray report time to arrive.
        stubs.host.Host.runUntil({ false }, 500)
        assertEquals(reports + 1, server.statsReports().size)
    }

    @Test
    fun thePlayersSlicesKeepWithinTheirBounds() {
        playFirstAudios(1)
        val stats = StatsRecorder.getInstance()
        // The player's start time and progress task are private, so they are reached by
        // reflection.
        val start = player.javaClass.getDeclaredField("playStartTime").apply { isAccessible = true }
        val progressTask = player.javaClass.getDeclaredField("progressTask").apply { isAccessible = true }
        val task = progressTask.get(player) as TimerTask
        fun secondsAgo(s: Long) = start.setLong(player, System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(s * 1000 + 500))
        secondsAgo(19)
        task.run()
        // As with the app's recorder, a tick counts 19 s, skips 20 s, and then the pause counts 20
        // s, making 39 in total.
        assertEquals(19, stats.current.duration)
        secondsAgo(20)
        task.run()
        assertEquals(19, stats.current.duration)
        player.pauseIfPlaying()
        await { !player.getExoPlayer().isPlaying }
        assertEquals(39, stats.current.duration)
        assertEquals(100101, stats.current.rid)

        // a pause more than 20 s after the start saves nothing, but still stops the timer
        player.resume()
        // Waits for the new progress task, so the backdated start applies to this run of playback.
        await { player.getExoPlayer().isPlaying && progressTask.get(player) != null }
        secondsAgo(21)
        player.pauseIfPlaying()
        await { !player.getExoPlayer().isPlaying }
        assertEquals(39, stats.current.duration)
        assertEquals(null, progressTask.get(player))
    }
}
