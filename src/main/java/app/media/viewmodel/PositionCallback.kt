/*
 * Completes the deferred with the Long under "data" only when resultCode is 0; any other code, or
 * a missing bundle, yields 0.
 */
package app.media.viewmodel

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

class PositionCallback(
        private val viewModel: MediaViewModel,
        private val deferred: CompletableDeferred<Long>
) : Function2<Int, Bundle?, Unit> {
    override fun invoke(resultCode: Int, data: Bundle?) {
        when (resultCode) {
            0 -> deferred.complete(data?.getLong("data") ?: 0L)
            else -> deferred.complete(0L)
        }
    }
}
