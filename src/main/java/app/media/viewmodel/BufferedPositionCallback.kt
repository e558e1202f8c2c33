/*
 * Completes the deferred with the Long stored under "data" in a command's result bundle, or 0 when
 * the bundle or key is absent.
 */
package app.media.viewmodel

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

class BufferedPositionCallback(
        private val viewModel: MediaViewModel,
        private val deferred: CompletableDeferred<Long>
) : Function2<Int, Bundle?, Unit> {
    override fun invoke(resultCode: Int, data: Bundle?) {
        val result = data?.getLong("data") ?: 0L
        deferred.complete(result)
    }
}
