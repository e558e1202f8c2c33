package com.lansavel.pandatv.data.model.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * Room skips listenNumShow, so rows read back hold its empty default. visitTime is stored in the
 * visit_at column.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@Entity
data class PandaAudioProgram(
    var count: Int = 0,
    @PrimaryKey()
    var id: Int = 0,
    @Ignore
    var listenNumShow: String = "",
    var programLogo: String = "",
    var programName: String = "",
    var specialDesc: String = "",
    var programDetails: String = "",
    @ColumnInfo(name = "visit_at")
    var visitTime: Long = 0,
    var bannerImg : String = ""
): Parcelable

val PANDA_AUDIO_PROGRAM_COMPARATOR  :DiffUtil.ItemCallback<PandaAudioProgram> = object : DiffUtil.ItemCallback<PandaAudioProgram>() {

    // Identity is the id alone. A change in any other field, visitTime included, fails
    // areContentsTheSame and rebinds the row.
    override fun areItemsTheSame(oldItem: PandaAudioProgram, newItem: PandaAudioProgram) =
        oldItem.id == newItem.id


    /**
     * Note that in kotlin, == checking on data classes compares all contents, but in Java,
     * typically you'll implement Object#equals, and use it to compare object contents.
     */
    override fun areContentsTheSame(oldItem: PandaAudioProgram, newItem: PandaAudioProgram) =
            oldItem == newItem
}
