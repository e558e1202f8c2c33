/*
 * Reply whose payload is a list paired with an item count.
 */
package com.lansavel.pandatv.data.model.responsemodel

class ProgramListResponse<T> : BaseResponse() {
    var data: ListWithCount<T>? = null
}
