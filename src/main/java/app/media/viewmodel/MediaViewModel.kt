package app.media.viewmodel

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback.BundleCallback
import app.callback.MinimalResource
import app.callback.PlaybackController
import app.media.MediaItemData
import kotlinx.coroutines.CompletableDeferred

/**
 * [ViewModel] implementation to communicate with its attached [PlaybackController].
 */
class MediaViewModel(private val playbackServiceConnection: PlaybackController) : ViewModel() {

    val controller get() = playbackServiceConnection

    /**
     * Index of the active queue item, as the session's playback state reports it.
     */
    val currentIndex = Transformations.map(playbackServiceConnection.playbackState) { it.activeQueueItemId.toInt() }

    /**
     * Exposed [LiveData] of the connection's playback error code.
     */
    val playbackException = Transformations.map(playbackServiceConnection.errorCode) { it }

    /**
     * This method might take a bit of time to return a value.
     *
     * @return true if there is a next item (or, when [hasNext] is false, a previous item)
     * in the queue, else false
     */
    suspend fun queryNeighbor(hasNext: Boolean): Boolean {
        // Suspends until the controller invokes the callback; if it never does, await never
        // returns.
        val hasNeighbor = CompletableDeferred<Boolean>()
        // A null bundle yields false, and so does a bundle without the "data" key.
        playbackServiceConnection.sendCommand(
                if (hasNext) "HAS_NEXT" else "HAS_PREVIOUS",
                null
        ) { _, data ->
            hasNeighbor.complete(data?.getBoolean("data") ?: false)
        }
        return hasNeighbor.await()
    }

    fun addItems(resources: List<MinimalResource>, positionToAdd: Int) {
        val args = Bundle().apply {
            // putParcelableArrayList requires an ArrayList, hence the copy of the list.
            putParcelableArrayList("add_items", ArrayList(resources))
            putInt("pos", positionToAdd)
        }
        playbackServiceConnection.sendCommand(
                "ADD_ITEMS",
                args,
                BundleCallback
        )
    }


    /**
     * Buffering counts as playing; before any state arrives this reports false.
     */
    fun isPlaying(): Boolean {
        val p = playbackServiceConnection.playbackState.value
        return if (p != null) {
            p.state == PlaybackStateCompat.STATE_BUFFERING ||
                    p.state == PlaybackStateCompat.STATE_PLAYING
        } else {
            false
        }
    }

    companion object {
        @JvmStatic
        fun playItem(
                viewModel: MediaViewModel,
                mediaItem: MediaItemData,
                startPos: Long,
                isPlaying: Boolean,
                total: Int
        ) {
            val controller = viewModel.playbackServiceConnection.getTransportControls()
            // A start position of zero or less sends no extras, so no "start_pos" reaches the
            // service.
            controller.playFromMediaId(
                    mediaItem.mediaId,
                    if (startPos > 0) Bundle().apply {
                        putLong("start_pos", startPos)
                    } else null
            )
        }
    }

    /**
     * Factory for creating [MediaViewModel] with a constructor argument
     * of [PlaybackController].
     */
    class ViewModelFactory(
            private val playbackServiceConnection: PlaybackController
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked: a MediaViewModel is returned whatever modelClass asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MediaViewModel(playbackServiceConnection) as T
        }
    }
}
