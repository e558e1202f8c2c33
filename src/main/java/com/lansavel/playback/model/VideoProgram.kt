/*
 * Holds one program's descriptive fields as nullable strings plus an optional TagsInterest, so the
 * whole record can be passed between Android components as a Parcelable.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and the CREATOR, and SuppressLint only silences the lint
 * check that expects a hand-written CREATOR; TagsInterest must be a type Parcelize can write.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class VideoProgram(
        val compere: String?,
        val id: String?,
        val img180_240: String?,
        val img640_640: String?,
        val playOrder: String?,
        val programDetails: String?,
        val programName: String?,
        val rcount: String?,
        val resourceAddTime: String?,
        val shortName: String?,
        val tags: String?,
        val tagsInterest: TagsInterest?
) : Parcelable
