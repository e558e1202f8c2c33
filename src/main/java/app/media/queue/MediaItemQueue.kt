/*
 * Keeps a list of media metadata items that iteration walks. loadItems converts each resource on
 * Dispatchers.Default, then swaps in the new list and sets state 3; construction and resetState
 * set state 2.
 */
package app.media.queue

import android.support.v4.media.MediaMetadataCompat
import app.callback.MinimalResource
import app.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.browser.BasePlaybackSource

class MediaItemQueue : BasePlaybackSource() {

    /**
     * Replaced whole on each load, so an iterator already handed out keeps walking the old list.
     */
    var items: List<MediaMetadataCompat> = listOf()

    init {
        setState(2)
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = items.iterator()

    override fun resetState() {
        setState(2)
    }

    override suspend fun loadItems(items: ArrayList<MinimalResource>) {
        val loaded: List<MediaMetadataCompat>? = withContext(Dispatchers.Default) {
            items.map { ApiService.ApiServiceDefaults.fromMinimalResource(MediaMetadataCompat.Builder(), it).build() }.toList()
        }
        if (loaded != null) {
            this.items = loaded
            setState(3)
        } else {
            this.items = ArrayList()
            setState(4)
        }
    }

}
