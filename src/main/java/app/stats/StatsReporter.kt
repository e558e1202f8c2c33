/*
 * Each report turns a listen record into a string map and posts it on the IO dispatcher in
 * GlobalScope. A failed post is logged with the record and dropped, with no retry.
 */
package app.stats

import android.util.Log
import app.remote.api.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends listen records to the stats endpoint, one request a record, off the caller's thread.
 */
class StatsReporter private constructor() {

    /**
     * Built on the first report, with a RetrofitClient of its own.
     */
    private val statsApi by lazy { RetrofitClient().statsApi }

    fun report(record: ListenRecorder.Record) {
        val params = mapOf(
            "firstTs" to record.firstTs.toString(),
            "rType" to record.rType,
            "pid" to record.pid.toString(),
            "rid" to record.rid.toString(),
            "duration" to record.duration.toString(),
            "title" to record.title
        )
        GlobalScope.launch(Dispatchers.IO) {
            try {
                statsApi.reportStats(params)
            } catch (e: Exception) {
                Log.w("StatsReporter", "report failed: $record", e)
            }
        }
    }

    companion object {
        @JvmField
        val instance = StatsReporter()
    }
}
