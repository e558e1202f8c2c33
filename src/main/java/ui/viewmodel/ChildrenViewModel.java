/*
 * Exposes the children of the fixed parent id "fix_album_id" to the UI as a list of MediaItemData,
 * loaded through a PlaybackController together with the given resource list. The constructor
 * passes childrenCallback to loadChildren; the callback maps each loaded item to id, title and
 * subtitle and publishes the list. It also registers playback-state and metadata observers with
 * observeForever, and both re-publish the current list whenever the metadata carries a media id.
 * onCleared removes both observers and unsubscribes the callback.
 */
package ui.viewmodel;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.media.MediaConstants;
import app.media.MediaItemData;

import kotlin.collections.CollectionsKt;

import app.callback.MinimalResource;
import app.callback.PlaybackController;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ChildrenViewModel extends ViewModel {

    public final List<MinimalResource> minimalResources;
    public final PlaybackController connection;

    /**
     * Written only with setValue, which LiveData allows only on the main thread; childrenLiveData
     * is this same object, typed read-only for consumers.
     */
    public final MutableLiveData<List<MediaItemData>> children;
    @NotNull
    public final LiveData<List<MediaItemData>> childrenLiveData;
    public final MediaBrowserCompat.SubscriptionCallback childrenCallback;
    public final Observer<PlaybackStateCompat> playbackObserver;

    // Last metadata seen by metadataObserver.
    public MediaMetadataCompat currentMetadata;
    public final Observer<MediaMetadataCompat> metadataObserver;

    public ChildrenViewModel(@NotNull List<MinimalResource> minimalResourceList, @NotNull PlaybackController playbackServiceConnection) {
        super();
        this.minimalResources = minimalResourceList;
        this.children  = new MutableLiveData<>();
        this.childrenLiveData = children;
        this.childrenCallback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NotNull String parentId, @NotNull List<MediaBrowserCompat.MediaItem> children) {
                Iterable<MediaBrowserCompat.MediaItem> items = children;
                // The list is sized from children's size; the default 10 applies only to an
                // Iterable that is not a Collection, which a List never is.
                List<MediaItemData> loadedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

                Iterator<MediaBrowserCompat.MediaItem> iterator = items.iterator();

                while(iterator.hasNext()) {
                    MediaBrowserCompat.MediaItem child = iterator.next();
                    String mediaId = child.getMediaId();
                    // An item with no id gets "0", so several id-less items end up sharing one id.
                    if (mediaId == null) {
                        mediaId = "0";
                    }

                    // String.valueOf turns a null title into the text "null" instead of throwing.
                    String title = String.valueOf(child.getDescription().getTitle());
                    CharSequence subtitle = child.getDescription().getSubtitle();
                    if (subtitle == null) {
                        subtitle = "";
                    }
                    loadedItems.add(new MediaItemData(mediaId, title, subtitle.toString()));
                }

                ChildrenViewModel.this.children.setValue(loadedItems);
            }

            @Override
            public void onChildrenLoaded(@NotNull String parentId, @NotNull List<MediaBrowserCompat.MediaItem> children, @NotNull Bundle options) {
                // The options variant delegates to the two-argument version, so both produce the
                // same list.
                this.onChildrenLoaded(parentId, children);
            }

        };
        this.playbackObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public final void onChanged(PlaybackStateCompat it) {
                // The playback state passed in only triggers this update; the media id check reads
                // the controller's latest metadata.
                MediaMetadataCompat metadata = playbackServiceConnection.metadata.getValue();

                if (metadata == null) {
                    metadata = MediaConstants.emptyMetadata;
                }

                // Setting the same list again still notifies observers, because LiveData emits on
                // every setValue; metadata without a media id emits nothing.
                if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
                    List<MediaItemData> currentChildren = childrenLiveData.getValue();
                    if (currentChildren == null) {
                        currentChildren = Collections.emptyList();
                    }

                    children.setValue(currentChildren);
                }

            }

        };
        // Starting from empty metadata means the first metadata with a media id counts as a change
        // and is stored.
        this.currentMetadata = MediaConstants.getEmptyMetadata();
        this.metadataObserver = new Observer<MediaMetadataCompat>() {
            @Override
            public final void onChanged(MediaMetadataCompat metadata) {
                if (metadata == null) {
                    metadata = MediaConstants.emptyMetadata;
                }

                if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
                    List<MediaItemData> currentChildren = childrenLiveData.getValue();
                    if (currentChildren == null) {
                        currentChildren = Collections.emptyList();
                    }

                    children.setValue(currentChildren);
                }

                // Objects.equals treats two null ids as equal. For example, going from empty
                // metadata to an item with id "a" logs and stores the new metadata, while going
                // between two id-less metadata values does neither.
                if (!Objects.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    Log.d("ContentChanged", "case3: " + currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) + " --> " + metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                    currentMetadata = metadata;
                }

            }
        };

        // The anonymous observers capture the constructor parameter, not the connection field, so
        // assigning the field last is fine.
        playbackServiceConnection.loadChildren("fix_album_id", minimalResources, childrenCallback);
        playbackServiceConnection.getPlaybackState().observeForever(playbackObserver);
        playbackServiceConnection.getMetadata().observeForever(metadataObserver);
        this.connection = playbackServiceConnection;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Observers added with observeForever are not tied to a lifecycle, so without these
        // removals the controller would keep this ViewModel reachable after it is cleared.
        connection.playbackState.removeObserver(this.playbackObserver);
        connection.metadata.removeObserver(this.metadataObserver);
        // Uses the same parent id and callback instance that were given to loadChildren.
        connection.mediaBrowser.unsubscribe("fix_album_id", childrenCallback);
    }

    public static final class ChildrenViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public final List<MinimalResource> resources;
        public final PlaybackController connection;

        public ChildrenViewModelFactory(@NotNull List<MinimalResource> minimalResourceList, @NotNull PlaybackController playbackServiceConnection) {
            super();
            this.resources = minimalResourceList;
            this.connection = playbackServiceConnection;
        }

        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            // modelClass is ignored and a ChildrenViewModel is always built; the unchecked cast
            // holds only when modelClass is ChildrenViewModel or one of its supertypes.
            return (T)(new ChildrenViewModel(this.resources, this.connection));
        }
    }
}
