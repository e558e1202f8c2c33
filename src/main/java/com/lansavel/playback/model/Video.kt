/*
 * Holds one video's metadata as a Parcelable value that can travel in Android bundles or intents;
 * every field except id and title is nullable, including numeric-looking ones such as duration and
 * order.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint check for a missing one is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Video(
    val categoryId: String?,
    val categoryName: String?,
    val contentType: String?,
    val duration: String?,
    override val id: String,
    val initialIssueTime: String?,
    val isEnd: String?,
    val order: String?,
    val period: String?,
    override val programId: String?,
    override val programName: String?,
    val publishTime: String?,
    val subTitle: String?,
    override val title: String,
) : Parcelable, LansavelResource
