package app.media.queue

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import app.callback.MinimalResource

/**
 * Interface for [Iterable] collections of [MediaMetadataCompat] items.
 */
interface MediaItemSource :
        Iterable<MediaMetadataCompat> {

    /**
     * Suspends, so it must be called from a coroutine; implementations replace the source's
     * contents.
     */
    suspend fun loadItems(items: ArrayList<MinimalResource>): Unit

    fun getChildren(
            parentId: String,
            options: Bundle
    ): MutableList<MediaMetadataCompat>

    fun requestRefresh(callback: (Boolean) -> Unit): Boolean

    /**
     * Puts the source back into its initial state.
     */
    fun resetState()

}
