/*
 * Holds one audio item's details as nullable strings and makes them Parcelable for passing between
 * Android components; id, title and program fields satisfy LansavelResource.
 */
package com.lansavel.playback.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Since pos is a mutable constructor property defaulting to -1, it is parcelled and counts in
 * equals and hashCode, so changing it changes equality.
 */
@Parcelize
data class Audio(
    val compere: String?,
    val createTime: String?,
    val description: String?,
    val duration: String?,
    override val id: String,
    val img640_640: String?,
    val listenManuscript: String?,
    override val programId: String?,
    override val programName: String?,
    val sourceSort: String?,
    val tags: String?,
    override val title: String,
    val updateTime: String?,
    var pos: Int = -1 //在列表中的位置
) : Parcelable, LansavelResource
