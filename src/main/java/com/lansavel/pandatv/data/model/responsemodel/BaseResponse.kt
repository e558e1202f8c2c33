/*
 * Status code and message fields that the list and program reply types inherit.
 */
package com.lansavel.pandatv.data.model.responsemodel

open class BaseResponse {
    var code: Int = 0
    var msg: String? = ""
}
