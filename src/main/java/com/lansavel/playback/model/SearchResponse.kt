/*
 * Response wrapper whose nullable data holds paged resource and program search results.
 */
package com.lansavel.playback.model

class SearchResponse<R, P> : BaseResponse() {
    var data: SearchResponseData<R, P>? = null
}
