/*
 * Watches for changes of the playing content and, when the current audio is the last entry of the
 * player's list and that entry ends a full page of 10, fetches the next page of the same program.
 * The fetch runs in a coroutine, and a successful page is handed to the player's addAudios.
 */
package com.lansavel.pandatv.application

import androidx.lifecycle.Observer
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.PlayContentChangeEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PagingObserver : Observer<PlayContentChangeEvent> {

    companion object {

        /**
         * One shared instance, which the application registers.
         */
        val pagingObserver = PagingObserver();
    }

    override fun onChanged(event: PlayContentChangeEvent) {
        val playlist = LansavelSdk.getInstance().player.getResources()
        // An empty list returns here, which also keeps the playlist[size - 1] read below in range.
        if (playlist.size == 0) {
            return
        }
        // Only audio lists are paged; a video list is left as it is.
        val item = event.currentContent as? Audio ?: return
        val last = playlist[playlist.size - 1] as? Audio ?: return
        //播放到列表最后一条且正好是一整页的末尾时，加载下一页
        if (last.id == item.id) {
            // A last.pos of 19 gives 20 % 10 == 0, so page = 20 / 10 + 1 = 3; a last.pos of 14 is
            // a partial page, so nothing is fetched.
            if ((last.pos + 1) % 10 == 0) {
                val page = (last.pos + 1) / 10 + 1
                // An audio without a programId fetches nothing.
                item.programId?.let {
                    GlobalScope.launch {
                        LansavelSdk.getInstance()
                            .fetchAudioPage(it, page, 10)
                            .also {
                                // Any other code, or a null list, is dropped without a retry.
                                if (it.code == 0) {
                                    it.data?.list?.let {
                                        LansavelSdk.getInstance().player.addAudios(it, last.pos + 1)
                                    }
                                }
                            }
                    }
                }
            }
        }
    }
}
