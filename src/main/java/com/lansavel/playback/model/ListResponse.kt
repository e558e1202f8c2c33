/*
 * Response envelope carrying its list directly as data, null until set.
 */
package com.lansavel.playback.model

class ListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
