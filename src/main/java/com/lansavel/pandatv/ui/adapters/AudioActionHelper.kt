/*
 * Interface for screens that show audio rows. An implementer supplies option clicks and a Context,
 * and the default methods read the SDK player's current resource and turn a stored listened
 * position into a resume offset.
 */
package com.lansavel.pandatv.ui.adapters

import android.content.Context
import android.view.View
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.playback.model.Audio
import kotlinx.coroutines.runBlocking

interface AudioActionHelper {
    fun onAudioOptionClick(audio: Audio, position: Int, titleView: View)
    fun getCurrentAudio(): Audio? = LansavelSdk.getInstance().player.getCurrentResource() as Audio?
    fun getContext(): Context
    /**
     * Blocks the calling thread until the database lookup returns. It gives 0 when there is no
     * record or the position is 0. With a duration of 90, position 89 gives 89*100/90 = 98 and
     * returns 89000, while position 90 gives 100 and returns 0.
     */
    fun getListenedDuration(audio: Audio): Long {
        val listened = runBlocking {
            HistoryDatabase.getDatabase(getContext())
                .audioListenedDao().findById(audio.id)
        }
        val listenedPosition = listened?.listenedPos ?: 0
        if (listenedPosition == 0) return 0L

        // Treat an almost finished audio as not started
        val duration = audio.duration?.toInt()
        if (duration != null && duration > 0 && listenedPosition * 100 / duration >= 99)
            return 0L

        return listenedPosition * 1000L
    }

}
