/*
 * Payload pairing a nullable list with a nullable item count.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class ListWithCount<T>(val list: List<T>?, val count: Int?)
