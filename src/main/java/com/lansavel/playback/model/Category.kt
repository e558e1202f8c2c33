/*
 * Parcelable category record whose seven fields, including parentId, isChild and parentNodeName,
 * are all nullable strings; Parcelize generates the parceling code, so instances can be placed in
 * a Bundle or Intent.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Category(
    val id: String?,
    val isChild: String?,
    val nodeLogo: String?,
    val nodeName: String?,
    val parentId: String?,
    val showLogo: String?,
    val parentNodeName: String?
) : Parcelable
