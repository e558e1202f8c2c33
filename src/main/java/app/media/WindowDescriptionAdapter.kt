/*
 * Feeds the media session queue with a description for each timeline window, read from the tag
 * each window carries. A single Window object is reused for every lookup.
 */
package app.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class WindowDescriptionAdapter(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
    private val window = Timeline.Window()
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // The tag must be a MediaDescriptionCompat, and any other value makes the cast throw.
        return player.currentTimeline.getWindow(windowIndex, window).tag as MediaDescriptionCompat
    }

}
