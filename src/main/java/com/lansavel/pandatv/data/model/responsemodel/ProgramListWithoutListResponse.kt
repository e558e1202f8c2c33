/*
 * Reply with a nullable plain list payload, not inheriting ListResponse.
 */
package com.lansavel.pandatv.data.model.responsemodel

class ProgramListWithoutListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
