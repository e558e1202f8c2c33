/*
 * Media-session preparer that acts only on media-id requests. Search, URI and custom-command
 * requests are accepted and ignored.
 */
package app.sdk.playback.media

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import app.media.queue.MediaItemSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DataSource
import media.source.MediaDescriptionKt

/**
 * Prepares the player with the whole queue of [source], one media source per item, and starts
 * at the item asked for by id, from the position in the extras' "start_pos".
 */
class QueuePlaybackPreparer(
    private val source: MediaItemSource,
    private val player: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Only these two actions are advertised, so controllers are not offered search or URI
     * preparation.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepare(playWhenReady: Boolean) {
        player.prepare()
        // With playWhenReady false the player ends prepared but paused.
        player.playWhenReady = playWhenReady
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        val items = source.toList()
        val index = items.indexOfFirst { it.description.mediaId == mediaId }
        // An id that is not in the queue gives -1, and the request is dropped, keeping whatever
        // the player had.
        if (index < 0) return
        // Replaces the player's whole playlist. For a five-item queue whose third item matches,
        // playback starts at index 2, at start_pos milliseconds, or at 0 when the key or the
        // extras are absent.
        player.setMediaSources(
            items.map { MediaDescriptionKt.toMediaSource(it.description, dataSourceFactory) },
            index,
            extras?.getLong("start_pos") ?: 0L
        )
        onPrepare(playWhenReady)
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) = Unit

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?) = false
}
