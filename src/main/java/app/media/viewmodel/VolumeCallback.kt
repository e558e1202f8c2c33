/*
 * Ignores the result code and completes the deferred with the Float under "data": 1 without a
 * bundle, 0 without the key.
 */
package app.media.viewmodel

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

class VolumeCallback(
        private val viewModel: MediaViewModel,
        private val deferred: CompletableDeferred<Float>
) : Function2<Int, Bundle?, Unit> {
    override fun invoke(resultCode: Int, data: Bundle?) {
        val result = data?.getFloat("data") ?: 1f
        deferred.complete(result)
    }
}
