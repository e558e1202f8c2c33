/*
 * Wrapper holding a nullable list, used as the data of DataListResponse.
 */
package com.lansavel.playback.model

data class ListContent<T>(
    var list: List<T>?
)
