package com.lansavel.pandatv.data.model.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The banner image becomes the program logo and the banner logo becomes the banner image.
 */
fun Banner.toPandaAudioProgram(): PandaAudioProgram {
    // A null programId falls back to id 123, but a non-numeric one makes toInt throw
    // NumberFormatException. Missing names become 标题未知 and missing images become empty strings.
    return PandaAudioProgram(
        id = programId?.toInt()?:123 ,
        programLogo = img640_640 ?: "",
        programName = programName ?: "标题未知",
        bannerImg = programLogo ?: ""
    )
}

@SuppressLint("ParcelCreator")
@Parcelize
data class Banner(
    /**
     * 程序id
     */
    val programId: String?,
    val programLogo: String?,
    val programName: String?,
    val sourceType: String?,
    val img640_640:String?
) : Parcelable
