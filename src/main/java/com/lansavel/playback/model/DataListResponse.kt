/*
 * Response envelope whose data nests the list inside a ListContent, null until set.
 */
package com.lansavel.playback.model

class DataListResponse<T> : BaseResponse() {
    var data: ListContent<T>? = null
}
