/*
 * Page of items with nullable total page and item counts.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class PandaPageList<T>(val list: List<T>?, val totalPage: Int?, val totalCount: Int?)
