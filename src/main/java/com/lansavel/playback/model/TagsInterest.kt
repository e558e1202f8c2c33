/*
 * Parcelable pair of optional first and second interest tag strings.
 */
package com.lansavel.playback.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TagsInterest(
    val first: String?,
    val second: String?
): Parcelable
