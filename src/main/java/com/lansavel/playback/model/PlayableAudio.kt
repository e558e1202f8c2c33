/*
 * Parcelable audio record that fills the playable-resource contract; icon and path are derived
 * from nullable fields and become an empty string when absent.
 */
package com.lansavel.playback.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayableAudio(
    val audiolist: List<Audiolist>?,
    val compere: String?,
    val createTime: String?,
    val description: String?,
    override val duration: String?, //时长
    override val id: String,
    val img640_640: String?,
    val listenManuscript: String?,
    override val programId: String?,
    override val programName: String?,
    val sourceSort: String?,
    val tags: String?,
    override val title: String,
    val updateTime: String?
) : Parcelable, LansavelPlayableResource {
    override val icon: String?
        get() = img640_640 ?: ""
    /**
     * Reads only the first audiolist entry, so a null or empty list or a null filePath gives an
     * empty path.
     */
    override val path: String
        get() = audiolist?.getOrNull(0)?.filePath ?: ""
}
