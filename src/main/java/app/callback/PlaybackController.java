/*
 * Construction gives the live data their defaults, then starts an asynchronous connection to the
 * media browser service. When the connection succeeds, ConnectionListener builds a
 * MediaControllerCompat from the session token and registers ControllerCallback. That callback
 * then feeds metadata, playback state and player error codes into the live data. mediaController
 * is unset until onConnected runs, so getTransportControls throws if it is called earlier, while
 * sendCommand checks the connection first. The constructor also builds a SimpleExoPlayer and
 * initializes a NetworkLiveData with the context.
 */
package app.callback;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import app.media.MediaConstants;
import app.network.NetworkLiveData;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Connects to the media session through a {@link MediaBrowserCompat} and exposes its connection,
 * playback state, metadata and player errors as live data.
 */
public final class PlaybackController {

    public static volatile PlaybackController instance;

    /**
     * Assigned only in ConnectionListener.onConnected and unset before that.
     */
    public MediaControllerCompat mediaController;
    public final MediaBrowserCompat mediaBrowser;
    /**
     * Also used by ControllerCallback.onSessionDestroyed, so a destroyed session goes through the
     * same path as a failed connection.
     */
    public final ConnectionListener connectionListener;
    /**
     * Starts false and is set to true only in onConnected.
     */
    @NotNull
    public final MutableLiveData<Boolean> isConnected;
    /**
     * Has no initial value and is set only when a player-error session event arrives.
     */
    @NotNull
    public final MutableLiveData<Integer> errorCode;

    @NotNull
    public final MutableLiveData<PlaybackStateCompat> playbackState;
    @NotNull
    public final MutableLiveData<MediaMetadataCompat> metadata;

    @NotNull
    public final SimpleExoPlayer player;

    /**
     * Throws kotlin's UninitializedPropertyAccessException if called before the browser has
     * connected.
     */
    @NotNull
    public final MediaControllerCompat.TransportControls getTransportControls() {
        MediaControllerCompat controller = this.mediaController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaController");
        }

        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        Intrinsics.checkNotNullExpressionValue(controls, "mediaController.transportControls");
        return controls;
    }

    @NotNull
    public final MutableLiveData<PlaybackStateCompat> getPlaybackState() {
        return this.playbackState;
    }

    @NotNull
    public final MutableLiveData<MediaMetadataCompat> getMetadata() {
        return this.metadata;
    }

    @NotNull
    public final MutableLiveData<Integer> getErrorCode() {
        return this.errorCode;
    }

    /**
     * Subscribes to the given parent id, passing the resources as play data.
     */
    public final void loadChildren(@NotNull String parentId, @NotNull List<MinimalResource> resourceList, @NotNull MediaBrowserCompat.SubscriptionCallback callback) {
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(resourceList, "resourceList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("play_data", new ArrayList(resourceList));
        this.mediaBrowser.subscribe(parentId, bundle, callback);
    }

    /**
     * Sends a custom command to the media session; returns false when the browser is not connected.
     */
    public final boolean sendCommand(@NotNull String command, @Nullable Bundle parameters, @NotNull Function2<? super Integer, ? super Bundle, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        // Checking the browser first avoids touching mediaController before onConnected has
        // assigned it.
        if (this.mediaBrowser.isConnected()) {
            MediaControllerCompat controller = this.mediaController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaController");
            }

            // A Handler created with no arguments is tied to the calling thread's Looper, so the
            // result callback runs on that thread. The call needs a thread that has a Looper.
            controller.sendCommand(command, parameters, new ResultCallbackReceiver(resultCallback, new Handler()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The live data are created and given defaults before connect is called, so observers and
     * callbacks never see them uninitialized. connectionListener must exist before the browser is
     * built because the browser is constructed with it.
     */
    public PlaybackController(@NotNull Context context, @NotNull ComponentName serviceComponent) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceComponent, "serviceComponent");
        this.isConnected = new MutableLiveData<>();
        this.isConnected.setValue(Boolean.FALSE);
        this.errorCode = new MutableLiveData<>();
        this.playbackState = new MutableLiveData<>();
        this.playbackState.setValue(MediaConstants.getEmptyPlaybackState());
        this.metadata = new MutableLiveData<>();
        this.metadata.setValue(MediaConstants.getEmptyMetadata());
        this.connectionListener = new ConnectionListener(context);
        this.mediaBrowser = new MediaBrowserCompat(context, serviceComponent, this.connectionListener, null);
        this.mediaBrowser.connect();
        SimpleExoPlayer exoPlayer = (new SimpleExoPlayer.Builder(context)).build();
        Intrinsics.checkNotNullExpressionValue(exoPlayer, "SimpleExoPlayer.Builder(context).build()");
        this.player = exoPlayer;
        NetworkLiveData networkLiveData = new NetworkLiveData();
        networkLiveData.initialize(context);
    }

    public final class ConnectionListener extends MediaBrowserCompat.ConnectionCallback {


        public final Context context;

        public ConnectionListener(@NotNull Context context) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public void onConnected() {
            // The session token is only available after connection, which is why the controller is
            // created here and not in the constructor.
            MediaControllerCompat controller = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            controller.registerCallback(new ControllerCallback());
            PlaybackController.this.mediaController = controller;
            // isConnected is true from here on. Suspension, failure and session
            // destruction reset it to false.
            PlaybackController.this.isConnected.setValue(Boolean.TRUE);
        }

        public void onConnectionSuspended() {
            PlaybackController.this.isConnected.setValue(Boolean.FALSE);
        }

        public void onConnectionFailed() {
            PlaybackController.this.isConnected.setValue(Boolean.FALSE);
        }
    }

    public final class ControllerCallback extends MediaControllerCompat.Callback {
        public void onMetadataChanged(@Nullable MediaMetadataCompat metadata) {
            // Metadata without a media id, or null metadata, is replaced by the empty metadata so
            // observers never see a half-filled item.
            String id = metadata != null ? metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) : null;
            PlaybackController.this.metadata.setValue(id == null ? MediaConstants.emptyMetadata : metadata);
        }

        public void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
            // A null state is replaced by the empty playback state so observers always get a
            // non-null value.
            PlaybackController.this.playbackState.setValue(state == null ? MediaConstants.emptyPlaybackState : state);
        }

        public void onSessionDestroyed() {
            PlaybackController.this.connectionListener.onConnectionFailed();
        }

        public void onSessionEvent(@Nullable String event, @Nullable Bundle extras) {
            super.onSessionEvent(event, extras);
            // Only the player-error event is handled, and its int ErrorCode extra is published.
            // Missing extras, or a missing key, give 0. Any other event is ignored.
            int code = 0;
            if (event != null) {
                switch (event) {
                    case "com.lansavel.playback.media.session.PLAYER_ERROR":
                        code = extras != null ? extras.getInt("ErrorCode") : 0;
                        PlaybackController.this.errorCode.setValue(code);
                        break;
                    default:
                        break;
                }
            }
        }

        public void onQueueChanged(@Nullable List<MediaSessionCompat.QueueItem> queue) {
        }
    }

    public static final class Companion {
    }

    public static final Companion Companion = new Companion();


}
