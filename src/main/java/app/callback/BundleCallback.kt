package app.callback

import android.os.Bundle

/**
 * Result callback for commands whose result is not used.
 */
object BundleCallback : (Int, Bundle?) -> Unit {
    override fun invoke(resultCode: Int, data: Bundle?) {}
}
