/*
 * Turns each progress report into listening history. For the current audio it stores one row with
 * the position, then stamps the current program with the present time and saves it. The program
 * history is then trimmed past 30 entries. All database work runs in a GlobalScope coroutine, so
 * writes from successive reports can overlap.
 */
package com.lansavel.pandatv.application

import androidx.lifecycle.Observer
import app.history.AudioListened
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.extension.currentProgram
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.playback.model.Audio
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProgressObserver(private val application: PandaTVApplication) : Observer<Long> {

    override fun onChanged(it: Long) {
        // Integer division truncates, so 65999 becomes 65.
        val pos = (it / 1000).toInt()
        LansavelSdk.getInstance().player.getCurrentResource()?.let { resource ->
            // Only audio is kept in the listening history.
            val audio = resource as? Audio ?: return
            // The database writes below run off the calling (main) thread.
            GlobalScope.launch {
                val db =
                    HistoryDatabase.getDatabase(application.applicationContext)
                val audioListenedDao = db.audioListenedDao()
                audioListenedDao.insertAll(
                    AudioListened(
                        audio.id.toInt(),
                        pos,
                        audio
                    )
                );

                // Without a current program, only the audio row is written.
                val program = currentProgram ?: return@launch
                HistoryDatabase
                    .getDatabase(application.applicationContext)
                    .pandaAudioProgramDao()
                    .insert(program.apply {
                        // apply sets visitTime on the program object itself before it is inserted.
                        visitTime = System.currentTimeMillis()
                    })

                val all = HistoryDatabase
                    .getDatabase(application.applicationContext)
                    .pandaAudioProgramDao()
                    .getAllPrograms()

                //只保留最近 30 个节目，多出的节目及其收听记录一并删除
                if (all.size > 30) {
                    // Index 30 is the 31st entry; each report removes at most this one program.
                    val item = all[30]
                    HistoryDatabase
                        .getDatabase(application.applicationContext)
                        .pandaAudioProgramDao()
                        .delete(item)
                    // The listened rows of that program are matched by its id converted to a
                    // string.
                    HistoryDatabase
                        .getDatabase(application.applicationContext)
                        .audioListenedDao().deleteByProgramId(item.id.toString())

                }

            }
        }
    }
}
