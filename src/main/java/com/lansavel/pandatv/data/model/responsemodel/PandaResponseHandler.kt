/*
 * Converts thrown exceptions and successful payloads into result wrappers. HTTP errors keep their
 * status code, network failures get the local negative codes, server-reported failures keep the
 * reply's code and unrecognised exceptions get Int.MAX_VALUE; error results built here never carry
 * data.
 */
package com.lansavel.pandatv.data.model.responsemodel

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

open class PandaResponseHandler {
    /**
     * Gives 401 and 404 fixed texts, Int.MAX_VALUE an unknown-reason text, and embeds any other
     * code, so 500 yields a text ending in 500.
     */
    private fun getErrorMessage(code: Int): String {
        return when (code) {
            401 -> "未授权"
            404 -> "页面未找到"
            Int.MAX_VALUE -> "错误原因未知"
            else -> "出错了，错误码：$code"
        }
    }

    fun <T> handleException(e: Exception): PandaResponse<T> {
        return when (e) {
            is HttpException -> {
                PandaResponse.error(Message(e.code(), getErrorMessage(e.code())), null)
            }
            is SocketTimeoutException -> {
                PandaResponse.error(Message(ErrorCodes.SocketTimeOut.code, ErrorCodes.SocketTimeOut.info), null)
            }
            is UnknownHostException -> {
                PandaResponse.error(Message(ErrorCodes.UnknownHost.code, ErrorCodes.UnknownHost.info), null)
            }
            is ConnectException -> {
                // A refused connection is reported with the same code as an unknown host.
                PandaResponse.error(Message(ErrorCodes.UnknownHost.code, ErrorCodes.UnknownHost.info), null)
            }
            is APIFailedException -> {
                // A null server message falls back to a fixed text.
                PandaResponse.error(Message(e.baseResponse.code, e.baseResponse.msg?:"未知"), null)
            }
            is APIEmptyResultException -> {
                PandaResponse.error(Message(ErrorCodes.EmptyResultError.code, ErrorCodes.EmptyResultError.info), null)
            }
            else -> {
                PandaResponse.error(Message(Int.MAX_VALUE, getErrorMessage(Int.MAX_VALUE)), null)
            }
        }
    }

    fun <T : Any> handleSuccess(data: T): PandaResponse<T> {
        return PandaResponse.success(data)
    }
}
