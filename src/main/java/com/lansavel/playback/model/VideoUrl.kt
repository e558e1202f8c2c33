/*
 * Holds one video's title, address and display fields as nullable strings, parcelable for passing
 * between Android components.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so a missing value is written to the parcel as null.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class VideoUrl(
        val aspect: String?,
        val bigPostUrl: String?,
        val duration: String?,
        val id: String?,
        val title: String?,
        val url: String?
) : Parcelable
