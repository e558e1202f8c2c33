/*
 * Builds an ExoPlayer progressive MediaSource that reads a MediaDescriptionCompat's media URI
 * through the given DataSource.Factory. The description is attached as the MediaItem tag, so it
 * can be read back from the item being played.
 */
package media.source;

import android.support.v4.media.MediaDescriptionCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import org.jetbrains.annotations.NotNull;

public final class MediaDescriptionKt {
    @NotNull
    public static final MediaSource toMediaSource(@NotNull MediaDescriptionCompat description, @NotNull DataSource.Factory dataSourceFactory) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(description.getMediaUri()).setTag(description).build());
    }
}
