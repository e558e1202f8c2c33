/*
 * Reply carrying a nullable list payload plus the inherited code and message.
 */
package com.lansavel.pandatv.data.model.responsemodel

open class ListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
