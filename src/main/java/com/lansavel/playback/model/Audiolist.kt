/*
 * Parcelable record of an audio entry whose four fields are all nullable strings; Parcelize
 * generates the parceling code.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Audiolist(
    val audioStream: String?,
    val filePath: String?,
    val isDefault: String?,
    val size: String?
) :Parcelable
