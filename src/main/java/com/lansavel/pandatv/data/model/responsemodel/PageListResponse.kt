/*
 * List reply adding total item and page counts, each zero by default.
 */
package com.lansavel.pandatv.data.model.responsemodel

class PageListResponse<T> : ListResponse<T>() {
    var totalNumbs: Int = 0
    var totalPage: Int = 0
}
