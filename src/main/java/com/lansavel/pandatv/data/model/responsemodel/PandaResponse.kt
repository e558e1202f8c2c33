/*
 * Result wrapper of status, optional data and optional message, built through three factories for
 * success, error and loading.
 */
package com.lansavel.pandatv.data.model.responsemodel

import com.lansavel.pandatv.network.Status

data class PandaResponse<out T> (val status: Status, val data: T?, val message: Message?) {
    companion object {
        fun <T> success(data: T?) : PandaResponse<T> {
            return PandaResponse(Status.SUCCESS, data, null)
        }

        /**
         * Only the error factory sets a message; data may still be passed.
         */
        fun <T> error(msg: Message, data: T?): PandaResponse<T> {
            return PandaResponse(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): PandaResponse<T> {
            return PandaResponse(Status.LOADING, data, null)
        }
    }


}
