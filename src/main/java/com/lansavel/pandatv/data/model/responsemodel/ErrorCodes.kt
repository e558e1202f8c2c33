/*
 * Negative local codes with display text for timeout, no-connection and empty-result failures.
 */
package com.lansavel.pandatv.data.model.responsemodel

enum class ErrorCodes(val code: Int, val info: String) {
    // <editor-fold desc="应用层错误">
    SocketTimeOut(-1, "超时"),
    UnknownHost(-2, "网络无法连接"),
    EmptyResultError(-3, "内容数据缺失"),

    // </editor-fold>

}
