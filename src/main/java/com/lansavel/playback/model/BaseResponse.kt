/*
 * Shared response envelope: an integer code, zero by default, plus an optional message.
 */
package com.lansavel.playback.model

open class BaseResponse {
    var code: Int = 0
    var msg: String? = ""
}
