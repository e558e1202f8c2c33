package app.net.response

import app.auth.ErrorMapper
import com.lansavel.opensdk.networking.Status

/**
 * Result of an SDK content call: a status, the data on success and the message on error.
 */
data class LansavelResponse<out T>(val status: Status, val data: T?, val message: Message?) {
    companion object FACTORY {
        fun <T> error(msg: Message, data: T?): LansavelResponse<T> = LansavelResponse(Status.ERROR, data, msg)

        /**
         * A successful result without data, given where there was nothing to ask for.
         */
        fun <T> noData(): LansavelResponse<T> = LansavelResponse(Status.SUCCESS, null, null)

        /**
         * Runs the call; anything it throws becomes an error result through [ErrorMapper].
         */
        suspend fun <T> call(block: suspend () -> LansavelResponse<T>): LansavelResponse<T> =
            try {
                block()
            } catch (e: Exception) {
                ErrorMapper().toErrorResult(e)
            }
    }
}
