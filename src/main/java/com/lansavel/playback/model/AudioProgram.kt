/*
 * Holds one program's metadata, with every field a nullable string, including id and several
 * image-size variants, and makes it Parcelable so it can travel in Bundles or Intents.
 */
package com.lansavel.playback.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Unlike Audio, it implements no LansavelResource and even id may be null, so callers must handle
 * missing values.
 */
@Parcelize
data class AudioProgram(
    val author: String?,
    val compere: String?,
    val createTime: String?,
    val id: String?,
    val img100_100: String?,
    val img130_130: String?,
    val img180_240: String?,
    val img194_194: String?,
    val img297_194: String?,
    val img370_370: String?,
    val img640_640: String?,
    val isYss: String?,
    val programDetails: String?,
    val programLogo: String?,
    val programName: String?,
    val tags: String?,
    val updateTime: String?
) : Parcelable
