/*
 * Response envelope whose data is a PageList, null until assigned.
 */
package com.lansavel.playback.model

class PageListResponse<T> : BaseResponse() {
    var data: PageList<T>? = null
}
