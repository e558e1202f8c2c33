/*
 * Tracks what the PlaybackController is playing and publishes three LiveData values: the current
 * media id, an estimated playback position refreshed every 100 ms on the main looper, and a
 * ContentChange event each time the media id changes. The playback-state and metadata observers
 * both feed updateContentChange. The state observer also caches the latest state, which
 * PositionUpdater reads to extrapolate the position while playing. PositionUpdater reposts itself
 * while tracking is true; onCleared clears tracking and removes the observers, which ends the loop
 * after at most one more run.
 */
package ui.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.media.MediaConstants;

import app.callback.PlaybackController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * A ViewModel that surfaces which media item is playing, its playback position
 * and each switch from one media item to the next.
 *
 * Use [PlaybackViewModelFactory] to create this.
 */
public final class PlaybackViewModel extends ViewModel {
    public final PlaybackController connection;

    @NotNull
    public final MutableLiveData<String> mediaId = new MutableLiveData<>();

    // Current playback position, refreshed by PositionUpdater.
    @NotNull
    public final MutableLiveData<Long> position;

    @NotNull
    public final MutableLiveData<ContentChange> contentChange;

    /**
     * Gate for the position loop; it is cleared in onCleared so the next PositionUpdater run does
     * not repost.
     */
    public boolean tracking;

    public PlaybackViewModel(@NotNull PlaybackController playbackServiceConnection) {
        super();
        this.position = new MutableLiveData<>();
        // Starting at 0 means a ContentChange raised before any playing update reports previousPos
        // 0.
        this.position.setValue(0L);
        this.contentChange = new MutableLiveData<>();
        this.tracking = true;
        this.playbackStateObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public void onChanged(PlaybackStateCompat playbackState) {
                // A null state becomes MediaConstants.emptyPlaybackState, so the updater and
                // updateContentChange never read a null state.
                PlaybackViewModel.this.playbackState = (playbackState != null) ? playbackState : MediaConstants.emptyPlaybackState;

                // Metadata comes from the controller's current value and falls back to
                // MediaConstants.emptyMetadata when none has been set yet.
                MediaMetadataCompat metadata = playbackServiceConnection.metadata.getValue();
                if (metadata ==null) {
                    metadata = MediaConstants.emptyMetadata;
                }
                PlaybackViewModel.updateContentChange(PlaybackViewModel.this,PlaybackViewModel.this.playbackState, metadata);
            }
        };
        this.metadataObserver = new Observer<MediaMetadataCompat>() {
            @Override
            public void onChanged(MediaMetadataCompat metadata) {
                // Uses the cached state rather than reading the controller; updateContentChange
                // decides only from the metadata.
                PlaybackStateCompat state = PlaybackViewModel.this.playbackState;
                PlaybackViewModel.updateContentChange(PlaybackViewModel.this,state, metadata);
            }
        };
        // Set before the observers are registered and before the first update is posted, so
        // PositionUpdater never reads a null state.
        this.playbackState = MediaConstants.getEmptyPlaybackState();


        playbackServiceConnection.getPlaybackState().observeForever(this.playbackStateObserver);
        playbackServiceConnection.getMetadata().observeForever(this.metadataObserver);
        // The handler must exist before schedulePositionUpdate posts the first update 100 ms
        // ahead.
        this.handler = new Handler(Looper.getMainLooper());
        this.schedulePositionUpdate();
        this.connection = playbackServiceConnection;
    }

    /**
     * Acts only when metadata has a non-zero duration and a media id, so metadata missing either
     * is ignored. mediaId is set on every such call, but contentChange fires only when the id
     * differs from previousMediaId. Example: previousMediaId null, incoming id "b" and position 0
     * give ContentChange(0, "0", "b", now).
     */
    public static final void updateContentChange(PlaybackViewModel viewModel, PlaybackStateCompat playbackState, MediaMetadataCompat metadata) {
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L && metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            (viewModel.mediaId).setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            if (!Objects.equals(viewModel.previousMediaId, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                // position still holds the old item's last extrapolated value here, because only
                // PositionUpdater writes it.
                Long previousPosition = viewModel.position.getValue();
                if (previousPosition == null) {
                    previousPosition = 0L;
                }
                String previousId = viewModel.previousMediaId;
                String currentId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                (viewModel.contentChange).setValue(new PlaybackViewModel.ContentChange(previousPosition, previousId != null ? previousId : "0", currentId != null ? currentId : "0", System.currentTimeMillis()));
                // Recording the id after posting means repeated metadata for the same item
                // produces no further events.
                viewModel.previousMediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            }

        }

    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.connection.playbackState.removeObserver(this.playbackStateObserver);
        this.connection.metadata.removeObserver(this.metadataObserver);
        // Stops the reposting chain; an updater that is already queued still runs once, then sees
        // false.
        this.tracking = false;
    }

    public final boolean schedulePositionUpdate() {
        // Returns Handler.postDelayed's result, which is true when the runnable was queued.
        return this.handler.postDelayed(new PositionUpdater(this), 100L);
    }

    public final Observer<MediaMetadataCompat> metadataObserver;

    public final Handler handler;

    // Media id of the last item reported through contentChange.
    public String previousMediaId;

    /**
     * Latest playback state; it is non-null from construction onward, since the state observer
     * swaps null for the empty state.
     */
    public PlaybackStateCompat playbackState;
    public final Observer<PlaybackStateCompat> playbackStateObserver;


    public static final class PlaybackViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public final PlaybackController playbackServiceConnection;

        public PlaybackViewModelFactory(@NotNull PlaybackController playbackServiceConnection) {
            super();
            this.playbackServiceConnection = playbackServiceConnection;
        }

        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            // modelClass is ignored; the unchecked cast holds only when a PlaybackViewModel, or
            // one of its supertypes, is requested.
            return (T)(new PlaybackViewModel(this.playbackServiceConnection));
        }
    }


    /**
     * One switch between items: the position and id before it, the id after it, and
     * System.currentTimeMillis at the switch. equals compares all four fields, so two switches
     * between the same ids differ by eventTs.
     */
    public static final class ContentChange {
        public final long previousPos;
        @NotNull
        public final String previousId;
        @NotNull
        public final String currentId;
        public final long eventTs;

        public ContentChange(long previousPos, @NotNull String previousId, @NotNull String currentId, long eventTs) {
            super();
            this.previousPos = previousPos;
            this.previousId = previousId;
            this.currentId = currentId;
            this.eventTs = eventTs;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof PlaybackViewModel.ContentChange) {
                    PlaybackViewModel.ContentChange change = (PlaybackViewModel.ContentChange)other;
                    if (this.previousPos == change.previousPos && Objects.equals(this.previousId, change.previousId) && Objects.equals(this.currentId, change.currentId) && this.eventTs == change.eventTs) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields in declaration order with multiplier 31, matching the four
            // fields that equals compares.
            int result = Long.hashCode(this.previousPos) * 31;
            String previous = this.previousId;
            result = (result + (previous != null ? previous.hashCode() : 0)) * 31;
            String current = this.currentId;
            return (result + (current != null ? current.hashCode() : 0)) * 31 + Long.hashCode(this.eventTs);
        }

        @Override
        @NotNull
        public String toString() {
            return "ContentChange(previousPos=" + this.previousPos + ", previousId=" + this.previousId + ", currentId=" + this.currentId + ", eventTs=" + this.eventTs + ")";
        }
    }

    public static final class PositionUpdater implements Runnable {

        public final PlaybackViewModel viewModel;

        public PositionUpdater(PlaybackViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public final void run() {

        long newPosition;
        long delta;

            // While playing, the position is extrapolated from the last report. For example,
            // position 10000 ms, updated 500 ms ago at speed 2.0, gives 10000 + 500 * 2 = 11000.
            if (viewModel.playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
        // 期望的时间位移 = PlaybackStateCompat.position + (Current-LastUpdate)* playbackSpeed
        delta = SystemClock.elapsedRealtime() - viewModel.playbackState.getLastPositionUpdateTime();
        newPosition = (long)((float)viewModel.playbackState.getPosition() + (float)delta * viewModel.playbackState.getPlaybackSpeed());

                    } else
            {
                // When not playing, the reported position is taken as it is, with no
                // extrapolation.
                newPosition = viewModel.playbackState.getPosition();
            }

        // Only the playing state publishes, so pausing leaves the last value in place; writing
        // only on change avoids an emission every 100 ms when nothing moved.
        if (viewModel.playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            Long currentPosition = viewModel.position.getValue();
            if (currentPosition == null || newPosition != currentPosition.longValue()) {
                viewModel.position.setValue(newPosition);
            }

        }
        if (viewModel.tracking) {
            // Each run posts a fresh updater, so while tracking is true exactly one runnable is
            // pending at a time.
            viewModel.handler.postDelayed(new PlaybackViewModel.PositionUpdater(viewModel), 100L);
        }

    }
    }

}
