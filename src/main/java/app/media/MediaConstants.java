/*
 * Holds two shared placeholder objects for a media session: a playback state in STATE_NONE at
 * position 0 with speed 0, and metadata with an empty media ID and zero duration. Each is returned
 * by its own getter.
 */
package app.media;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.jetbrains.annotations.NotNull;

public final class MediaConstants {

    @NotNull
    public static final PlaybackStateCompat emptyPlaybackState = new PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build();

    @NotNull
    public static final MediaMetadataCompat emptyMetadata = new MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build();

    /**
     * Both getters return the static instance built once at class load, so every caller shares the
     * same object.
     */
    @NotNull
    public static final PlaybackStateCompat getEmptyPlaybackState() {
        return emptyPlaybackState;
    }

    @NotNull
    public static final MediaMetadataCompat getEmptyMetadata() {
        return emptyMetadata;
    }
}
