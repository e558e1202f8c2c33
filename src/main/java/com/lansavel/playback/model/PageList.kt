/*
 * One page of items with pagenum, pagesize and totalCount, all nullable strings.
 */
package com.lansavel.playback.model

data class PageList<T>(
    val list: List<T>?,
    val pagenum: String?,
    val pagesize: String?,
    val totalCount: String?
)
