/*
 * Holds one video's metadata as 28 nullable text fields and implements Parcelable, so an instance
 * can be written into an Android Parcel such as an Intent extra or a Bundle.
 */
package com.lansavel.playback.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class VideoDetail(
  val aspect: String?,
  val bigPostUrl: String?,
  val categoryId: String?,
  val categoryName: String?,
  val contentType: String?,
  val contributors: String?,
  val directors: String?,
  val docId: String?,
  val duration: String?,
  val exclusiveStatus: String?,
  val hot: String?,
  val id: String?,
  val imgs: String?,
  val initialIssueTime: String?,
  val isEnd: String?,
  val isFree: String?,
  val keyword: String?,
  val mainCharacters: String?,
  val order: String?,
  val period: String?,
  val platform: String?,
  val producers: String?,
  val programId: String?,
  val programName: String?,
  val publishTime: String?,
  val subTitle: String?,
  val summary: String?,
  val title: String?,
) : Parcelable
