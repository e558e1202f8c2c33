/*
 * Paged list adapter for audio rows. The listened records for one program are loaded before any
 * row is bound and can be reloaded later. Each bind looks up the row's record and passes a
 * listened percentage to the view holder, but only for program-type rows.
 */
package com.lansavel.pandatv.ui.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.audio.program.adapter.AudioItemViewHolder
import app.history.AudioListened
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.playback.model.Audio
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PagingAudioAdapter(
    val audioActionHelper: AudioActionHelper,
    val type: Int,
    historyDatabase: HistoryDatabase,
    val programId: String
) :
    PagingDataAdapter<Audio, AudioItemViewHolder>(diffCallback) {
    companion object {
        /**
         * Two rows count as the same item when their ids match. Their contents count as unchanged
         * when Audio's equals holds.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Audio>() {
            override fun areItemsTheSame(oldItem: Audio, newItem: Audio): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Audio, newItem: Audio): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Set in init before the adapter can be used. Reading it before then would throw, because it
     * is lateinit.
     */
    lateinit var audioListened: List<AudioListened>
    val listenedDao = historyDatabase.audioListenedDao()

    /**
     * runBlocking plus join makes the constructing thread wait for the query. This means
     * audioListened is already set when onBindViewHolder first reads it.
     */
    init {
        runBlocking {
            GlobalScope.launch {
                audioListened = listenedDao.findByProgramId(programId)
            }.join()
        }
    }

    override fun onBindViewHolder(holder: AudioItemViewHolder, position: Int) {
        getItem(position)?.let {
            var listenPercent = -1
            // The listened percentage is only shown for program rows
            if (type == AudioItemViewHolder.TYPE_PROGRAM) {
                // Matches the row against records by id. The percentage then uses the record's own
                // audio duration, not the row's.
                val listened = audioListened.find { audio -> it.id == audio.audio.id }
                // For example, position 45 with duration 90 gives 50; no record or no (or a zero)
                // duration gives -1.
                listenPercent = if (listened != null) {
                    listened.audio.duration?.toInt()?.takeIf { it != 0 }?.let { duration ->
                        listened.listenedPos * 100 / duration
                    } ?: -1
                } else {
                    -1
                }
            }
            holder.bind(position, it, listenPercent, audioActionHelper)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioItemViewHolder =
        AudioItemViewHolder.FACTORY.create(parent, type)

    /**
     * Replaces the cached records in the same blocking way as init. It does not notify the
     * adapter, so rows show the new values only the next time they are bound.
     */
    fun refreshAudioListened() {
        runBlocking {
            GlobalScope.launch {
                audioListened = listenedDao.findByProgramId(programId)
            }.join()
        }
    }
}
