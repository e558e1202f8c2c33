/*
 * Hosts a media browser service and media session around an ExoPlayer taken from the shared
 * PlaybackController. onCreate sets up the player's audio settings, the session and its activity
 * PendingIntent, the queue-backed item source, the HTTP data source factory and a
 * MediaSessionConnector. The connector then sends transport controls to the player and custom
 * command strings to PlaybackCommandReceiver. Browsing clients pass resources in the "play_data"
 * option; onLoadChildren loads them into the source, refreshes it, builds a MediaTree with one
 * node per album and answers from it. Player errors become session events, and onDestroy releases
 * the session, the coroutine job and the player.
 */
package com.lansavel.playback.media

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.media.MediaBrowserServiceCompat

import app.network.ApiService
import app.callback.MinimalResource
import app.callback.PlaybackController
import app.sdk.playback.media.QueuePlaybackPreparer
import app.media.queue.MediaItemQueue
import app.media.queue.MediaItemSource
import app.media.WindowDescriptionAdapter
import media.browser.MediaTree
import media.source.MediaDescriptionKt

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueEditor
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Every lateinit field below is set in onCreate, so browse, search and command calls all depend on
 * onCreate having run first.
 */
internal class MediaService : MediaBrowserServiceCompat() {

    @Suppress("PrivatePropertyName")
    private val TAG = "MediaService"

    /**
     * Parent job of scope; cancelling it in onDestroy also cancels any loadItems coroutine still
     * running.
     */
    val job = Job()
    /**
     * Coroutines launched here are posted to the main thread rather than run inline at the launch
     * call.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Music content with media usage; onCreate passes these to the player with audio focus
     * handling turned on, which is the true argument there.
     */
    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

    /**
     * Created and activated in onCreate; its token becomes the service's sessionToken, which is
     * how browser clients reach this session.
     */
    lateinit var mediaSession: MediaSessionCompat
    /**
     * Comes from PlaybackController and is not built here, yet onDestroy still releases it.
     */
    lateinit var exoPlayer: SimpleExoPlayer

    /**
     * The command cases use it to install queue editors and to reach the session's controller.
     */
    lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Reset and filled in onLoadChildren; onSearch reads its children.
     */
    private lateinit var mediaSource: MediaItemSource
    private lateinit var playbackPreparer: QueuePlaybackPreparer

    /**
     * Rebuilt from mediaSource on each successful refresh in onLoadChildren and read in that same
     * callback.
     */
    lateinit var browseTree: MediaTree
    /**
     * Resources from the last "play_data" browse option; while it is null, onLoadChildren loads
     * nothing into the source.
     */
    private var playData: ArrayList<MinimalResource>? = null

    private val playerListener = PlayerEventListener()

    /**
     * Shared by the playback preparer and by the queue editors' description converters; it has
     * 8-second connect and read timeouts and follows cross-protocol redirects.
     */
    private lateinit var dataSourceFactory: DefaultHttpDataSource.Factory

    /**
     * Handles the custom commands sent to the media session.
     */
    inner class PlaybackCommandReceiver : MediaSessionConnector.CommandReceiver {

        /**
         * Each command string handled below returns true, so the connector treats it as consumed;
         * any other string falls through to false.
         */
        override fun onCommand(player: Player,
                               command: String,
                               extras: Bundle?,
                               cb: ResultReceiver?): Boolean {

            when (command) {

                /**
                 * Plays the queue item at extras[index] from position extras[pos]
                 */
                "PLAY_INDEX" -> {
                    // Missing extras or keys give index 0 and position 0, which is the first
                    // window from its start.
                    val index: Int = extras?.getInt("index") ?: 0
                    val pos: Long = extras?.getLong("pos") ?: 0L

                    // When the timeline is not empty, the index must lie inside it, because
                    // ExoPlayer rejects out-of-range window indexes.
                    player.seekTo(index, pos)
                    return true
                }

                /**
                 * Adds the resources in extras[add_items] to the queue, starting at position extras[pos]
                 */
                "ADD_ITEMS" -> {
                    // Null entries in this list are skipped by the loop below.
                    var tempResources = extras?.getParcelableArrayList<MinimalResource>("add_items") as ArrayList<MinimalResource?>
                    // Insert position of the first item; each later item goes one slot further, so
                    // pos 2 with three items fills slots 2, 3 and 4.
                    var index = extras!!.getInt("pos")

                    // A new TimelineQueueEditor is installed before the controller calls so the
                    // connector can carry out addQueueItem; the converter turns each description
                    // into a MediaItem through the shared HTTP factory.
                    mediaSessionConnector.setQueueEditor(
                            TimelineQueueEditor(MediaControllerCompat(this@MediaService,
                                    mediaSession),
                                    QueueAdapter(),
                                    object : TimelineQueueEditor.MediaDescriptionConverter {
                                        override fun convert(description: MediaDescriptionCompat): MediaItem {
                                            return MediaDescriptionKt.toMediaSource(description, dataSourceFactory).mediaItem
                                        }
                                    }))

                    for (tempResource in tempResources) {
                        tempResource?.let { minimalResource ->
                            mediaSessionConnector.mediaSession.controller
                                    .addQueueItem(
                                            ApiService.ApiServiceDefaults
                                                    .fromMinimalResource(
                                                            MediaMetadataCompat.Builder(),
                                                            minimalResource)
                                                    .build().description,
                                            index
                                    )
                            // Only non-null entries advance the index, so skipped nulls leave no
                            // gap in the queue.
                            index++
                        }
                    }

                    return true;
                }
                /**
                 * Removes the queue item whose media id is extras[removeID]
                 */
                "REMOVE_ITEM" -> {

                    // Without removeID nothing is removed, yet the command still reports true.
                    val removeID: String? = extras?.getString("removeID")

                    // This is the same editor setup as in ADD_ITEMS; the removal below goes
                    // through it.
                    mediaSessionConnector.setQueueEditor(
                            TimelineQueueEditor(MediaControllerCompat(this@MediaService,
                                    mediaSession),
                                    QueueAdapter(),
                                    object : TimelineQueueEditor.MediaDescriptionConverter {
                                        override fun convert(description: MediaDescriptionCompat): MediaItem {
                                            return MediaDescriptionKt.toMediaSource(description, dataSourceFactory).mediaItem
                                        }
                                    }))

                    removeID?.let {
                        // Only the media id is put on this description, and the queue item is
                        // matched by that id.
                        mediaSessionConnector.mediaSession.controller.removeQueueItem(
                                MediaMetadataCompat.Builder()
                                        .putString(
                                                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                                                it
                                        )
                                        .build().description)
                    }

                    return true
                }
                /**
                 * Sets the volume to the float at extras[volume]
                 */
                "SET_VOLUME" -> {
                    // Only a SimpleExoPlayer has its volume set; with any other player the command
                    // does nothing but still returns true.
                    if (player is SimpleExoPlayer) {
                        // Missing extras give full volume 1; ExoPlayer volume is a linear gain
                        // from 0 to 1.
                        val volume = extras?.getFloat("volume") ?: 1f
                        player.setVolume(volume)
                    }
                    return true
                }
                /**
                 * Sends the volume back in the result Bundle
                 * Result Bundle key = data
                 */
                "GET_VOLUME" -> {

                    // A SimpleExoPlayer answers with result code 0 and its real volume; any other
                    // player gets code 1 with a fixed 1f.
                    if (player is SimpleExoPlayer) {
                        if (cb != null) {

                            val res = Bundle()
                            res.putFloat("data", player.volume)

                            cb.send(0, res)
                        }

                    } else {
                        cb?.send(1, Bundle().apply { this.putFloat("data", 1f) })
                    }

                    return true
                }

                /*
                Sends hasNext back under key data
                 */
                "HAS_NEXT" -> {
                    // hasNext depends on the player's timeline and also on its repeat and shuffle
                    // modes.
                    cb?.send(0, Bundle().apply { this.putBoolean("data", player.hasNext()) })
                    return true
                }
                /*
                Sends hasPrevious back under key data
                 */
                "HAS_PREVIOUS" -> {
                    cb?.send(0, Bundle().apply { this.putBoolean("data", player.hasPrevious()) })
                    return true
                }

                /*
                Set Speed with data key speed
                 */
                "SET_SPEED" -> {
                    // Missing extras give normal speed 1; this constructor keeps pitch at 1, and
                    // the speed must be greater than zero.
                    val speed = extras?.getFloat("speed") ?: 1f
                    player.setPlaybackParameters(PlaybackParameters(speed))
                    return true
                }
                /*
                Sends the speed back under key data
                 */
                "GET_SPEED" -> {
                    cb?.send(0, Bundle().apply { this.putFloat("data", player.playbackParameters.speed) })
                    return true
                }
                /*
                Get Duration Data
                 */
                "GET_CURRENT_DURATION" -> {
                    // The duration is in milliseconds and is C.TIME_UNSET while unknown; no reply
                    // is sent for other player types or without a callback.
                    if (player is SimpleExoPlayer && cb != null) {
                        cb.send(0, Bundle().apply { this.putLong("data", player.duration) })
                    }
                    return true
                }
                /*
                Get Pos & CB
                 */
                "GET_CURRENT_POS" -> {
                    // The position is in milliseconds within the current window.
                    cb?.send(0, Bundle().apply { this.putLong("data", player.currentPosition) })
                    return true
                }
                /* Buff Pos & CB */
                "BUFFERING_POS" -> {
                    if (player is SimpleExoPlayer && cb != null) {
                        // The buffered position is in milliseconds; like the duration, it is sent
                        // only for a SimpleExoPlayer.
                        cb.send(0, Bundle().apply { this.putLong("data", player.bufferedPosition) })
                    }
                    return true
                }
            }
            return false
        }
    }

    /**
     * Every client gets the same fixed root id with no extras; no package or uid is checked before
     * connecting.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot("@empty@", null)
    }

    override fun onLoadChildren(parentMediaId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {

        // Clears the source before the play_data resources are loaded into it again.
        mediaSource.resetState()

        // loadItems runs on the main-thread scope, and only when a client has sent play_data.
        scope.launch {
            playData?.let {
                mediaSource.loadItems(it)
            }
        }

        // A false return from requestRefresh leads to detach() below, which lets the lambda send
        // the result later, after onLoadChildren has returned.
        if (!mediaSource.requestRefresh { isSuccessStatus ->
                    if (isSuccessStatus) {
                        // A new tree is built from the refreshed source each time, and the album
                        // nodes are added to it below.
                        browseTree = MediaTree(mediaSource)

                        // Group the items by album; each album is listed under "__ALBUMS__"
                        for (mediaItem in browseTree.items) {
                            val album = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                            // The album name becomes a media id by URL-encoding, so "Rock & Roll"
                            // becomes "Rock+%26+Roll"; a missing album encodes to an empty string,
                            // which puts all such items under one node.
                            val albumMediaId = if (Charset.isSupported("UTF-8")) {
                                URLEncoder.encode(album ?: "", "UTF-8")
                            } else {
                                URLEncoder.encode(album ?: "")
                            }

                            // The first item of an album creates its node; later items of the same
                            // album find the existing list here and reuse it.
                            val albumChildren = browseTree.mediaIdToChildren[albumMediaId] ?: run {
                                val albumMetadata = MediaMetadataCompat.Builder().apply {
                                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, albumMediaId)
                                    putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                                            mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
                                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                                            mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                                    putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                                            mediaItem.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
                                    // A missing art URI is stored as the string of Uri.EMPTY
                                    // instead of being left out.
                                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                                            (mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                                                    ?.let { Uri.parse(it) } ?: Uri.EMPTY).toString())
                                    // Album nodes are marked browsable under this custom key, and
                                    // the flag is read back when items are turned into MediaItems.
                                    putLong("com.lansavel.playback.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                                }.build()

                                // The album node is added to the "__ALBUMS__" list, which is
                                // created on the first album.
                                val albumsRoot = browseTree.mediaIdToChildren["__ALBUMS__"] ?: mutableListOf()
                                albumsRoot += albumMetadata
                                browseTree.mediaIdToChildren["__ALBUMS__"] = albumsRoot

                                // A new empty child list is registered under the album id and
                                // returned as albumChildren, so the item below becomes its first
                                // child.
                                mutableListOf<MediaMetadataCompat>().also { children ->
                                    albumMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
                                        browseTree.mediaIdToChildren[it] = children
                                    }
                                }
                            }
                            albumChildren += mediaItem
                        }
                    } else {
                        // On a failed refresh, clients get a network-failure session event and a
                        // null result.
                        mediaSession.sendSessionEvent("com.lansavel.playback.media.session.NETWORK_FAILURE", null)
                        result.sendResult(null)
                        return@requestRefresh
                    }

                    // Answers with the children of the requested parent; an unknown parent gives
                    // null, and a missing flags key reads as 0, so such items are neither
                    // browsable nor playable.
                    val mediaItems: List<MediaBrowserCompat.MediaItem>? = browseTree.mediaIdToChildren[parentMediaId]?.map {
                        MediaBrowserCompat.MediaItem(
                                it.description,
                                it.getLong("com.lansavel.playback.media.METADATA_KEY_FLAGS").toInt())
                    }

                    result.sendResult(mediaItems)
                }) {

            // The browser service library needs detach() before returning without a sent result.
            result.detach()
        }
    }

    /**
     * Stores play_data before delegating, because the base implementation calls the two-argument
     * onLoadChildren; a request without that key sets playData back to null.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>, options: Bundle) {
        playData = options.getParcelableArrayList("play_data")
        super.onLoadChildren(parentId, result, options)
    }

    override fun onCreate() {
        super.onCreate()
        val componentName = ComponentName(applicationContext, MediaService::class.java)

        // PlaybackController is a singleton; it is created under its lock when missing
        val playbackController = PlaybackController.instance ?: synchronized(PlaybackController.Companion) {
            PlaybackController.instance ?: PlaybackController(applicationContext, componentName).also {
                PlaybackController.instance = it
            }
        }
        // The shared player gets the audio attributes, noisy handling and the listener here.
        exoPlayer = playbackController.player.apply {

            this.setAudioAttributes(audioAttributes, true)
            // Playback pauses when output becomes noisy, for example when headphones are
            // unplugged.
            this.setHandleAudioBecomingNoisy(true)

            // onDestroy removes this listener before releasing the player.
            this.addListener(playerListener)
        }

        // The session activity is the class named by BuildConfig.ACTIVITY_FOR_NOTIFICATION
        // if it exists, else the launch intent of the package.

        val notiPkgName: String = packageName
        val notiActivityClassName: String
        var notiIntentClsName = "NotExist"
        val notiIntent: PendingIntent?
        try {
            // Reads the static ACTIVITY_FOR_NOTIFICATION field from the package's BuildConfig by
            // reflection; if that fails in any way, the default name is kept and the lookup below
            // decides.
            val buildCls = Class.forName("$notiPkgName.BuildConfig")
            val activityField = buildCls.getDeclaredField("ACTIVITY_FOR_NOTIFICATION")
            notiIntentClsName = activityField.get(null) as String

        } catch (ignored: Exception) {} /* If something wrong at loading class from string */

        // For package "pkg" and the value "ui.PlayerActivity", this gives "pkg.ui.PlayerActivity".
        notiActivityClassName = "$notiPkgName.$notiIntentClsName"
        var activityIntent: Intent? = null

        try {
            // Only ClassNotFoundException is caught here; in that case activityIntent stays null.
            val notiIntentAsClass = Class.forName(notiActivityClassName)
            activityIntent = Intent(this, notiIntentAsClass)
        } catch (ignored: ClassNotFoundException) {} /* No activity from Package mapping */

        val notiActivityIntent: PendingIntent? = if (activityIntent != null) {
            PendingIntent.getActivity(this, 0, activityIntent, 0)
        } else {
            null
        }

        var notiAlternativeIntent: PendingIntent? = null
        // Fallback is the package's launch intent with its package field cleared.
        packageManager?.let { pkgManager ->
            pkgManager.getLaunchIntentForPackage(packageName)?.setPackage(null)?.let {
                notiAlternativeIntent = PendingIntent.getActivity(this, 0, it, 0)
            }
        }

        // The BuildConfig activity is preferred; when neither intent exists, the session activity
        // is null.
        notiIntent = notiActivityIntent ?: notiAlternativeIntent

        // Create a MediaSessionCompat
        mediaSession = MediaSessionCompat(this, "MediaService").apply {

            // Routine for Notification Activity
            this.setSessionActivity(
                    notiIntent
            )
            // An active session receives media buttons and transport controls.
            this.isActive = true
        }
        // Publishing the token lets connected browser clients build controllers for this session.
        sessionToken = mediaSession.sessionToken

        // Initialize
        mediaSource = MediaItemQueue()

        MediaSessionConnector(mediaSession).also { connector ->
            dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this@MediaService, "sample.opensdk"))
                    .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true)
            // The preparer prepares playback from mediaSource on the same player with the same
            // HTTP factory.
            playbackPreparer = QueuePlaybackPreparer(mediaSource, exoPlayer, dataSourceFactory)

            // From here on, the connector forwards transport controls to exoPlayer and reflects
            // its state in the session.
            connector.setPlayer(exoPlayer)
            connector.setPlaybackPreparer(playbackPreparer)
            connector.setQueueNavigator(WindowDescriptionAdapter(mediaSession))
            this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)

            // Stored so PlaybackCommandReceiver can reach the connector; the receiver is
            // registered on this same connector.
            mediaSessionConnector = connector
        }.registerCustomCommandReceiver(PlaybackCommandReceiver())

    }

    /**
     * The session is deactivated and released first, then coroutines are cancelled, and the player
     * is detached from the listener before it is released.
     */
    override fun onDestroy() {
        mediaSession.isActive = false
        mediaSession.release()
        job.cancel()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
    }

    /**
     * Removing the app's task stops playback but does not release the player.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
    }

    /**
     * Searches mediaSource.getChildren with the query once a refresh finishes; null extras become
     * Bundle.EMPTY.
     */
    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        if (!mediaSource.requestRefresh { isSuccessStatus ->
                    if (isSuccessStatus) {

                        val mediaItems: List<MediaBrowserCompat.MediaItem> = mediaSource.getChildren(query, extras
                                ?: Bundle.EMPTY).map {
                            // As in onLoadChildren, a missing flags key gives 0 for the MediaItem
                            // flags.
                            MediaBrowserCompat.MediaItem(it.description, it.getLong("com.lansavel.playback.media.METADATA_KEY_FLAGS").toInt())
                        }

                        result.sendResult(mediaItems)
                    } else {
                        // A failed refresh answers with no result, so the client's search ends
                        // with an error instead of waiting.
                        result.sendResult(null)
                    }
                }) {

            // detach() lets the refresh callback send the search result later.
            result.detach()
        }
    }

    /**
     * Queue data adapter for [TimelineQueueEditor]; it keeps no data of its own.
     * @see [TimelineQueueEditor]
     */
    inner class QueueAdapter : TimelineQueueEditor.QueueDataAdapter {
        /**
         * TimelineQueueEditor changes the player's playlist itself; these callbacks would only
         * mirror the change into app data, and none is kept here.
         */
        override fun add(i: Int, description: MediaDescriptionCompat) {  }

        override fun move(from: Int, to: Int) {  }

        override fun remove(i: Int) {  }
    }

    /**
     * Reports player errors to the session and leaves the foreground when playback pauses.
     */
    inner class PlayerEventListener : Player.Listener {

        /**
         * Errors that are not ExoPlaybackException are neither logged nor reported.
         */
        override fun onPlayerError(error: PlaybackException) {
            if (error !is ExoPlaybackException) return
            // This first pass logs the cause that belongs to each error type.
            when (error.type) {

                ExoPlaybackException.TYPE_SOURCE ->

                    Log.e(TAG, "TYPE_SOURCE: " + error.sourceException.message)

                ExoPlaybackException.TYPE_RENDERER ->

                    Log.e(TAG, "TYPE_RENDERER: " + error.rendererException.message)

                ExoPlaybackException.TYPE_UNEXPECTED ->

                    Log.e(TAG, "TYPE_UNEXPECTED: " + error.unexpectedException.message)

                ExoPlaybackException.TYPE_REMOTE ->

                    Log.e(TAG, "TYPE_REMOTE: " + error.message)

            }

            // The second pass sends a PLAYER_ERROR event whose "ErrorCode" is the
            // ExoPlaybackException type constant, so clients can compare it with those constants.
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {

                    mediaSession.sendSessionEvent("com.lansavel.playback.media.session.PLAYER_ERROR",
                            Bundle().apply {
                                this.putInt("ErrorCode", ExoPlaybackException.TYPE_SOURCE)
                            })
                }
                ExoPlaybackException.TYPE_RENDERER -> {

                    mediaSession.sendSessionEvent("com.lansavel.playback.media.session.PLAYER_ERROR",
                            Bundle().apply {
                                this.putInt("ErrorCode", ExoPlaybackException.TYPE_RENDERER)
                            })
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {

                    mediaSession.sendSessionEvent("com.lansavel.playback.media.session.PLAYER_ERROR",
                            Bundle().apply {
                                this.putInt("ErrorCode", ExoPlaybackException.TYPE_UNEXPECTED)
                            })
                }
                ExoPlaybackException.TYPE_REMOTE -> {

                    mediaSession.sendSessionEvent("com.lansavel.playback.media.session.PLAYER_ERROR",
                            Bundle().apply {
                                this.putInt("ErrorCode", ExoPlaybackException.TYPE_REMOTE)
                            })
                }
            }
        }

        override fun onRepeatModeChanged(value: Int) {
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            if (playbackState in arrayOf(Player.STATE_BUFFERING, Player.STATE_READY)) {

                when (playbackState) {
                    Player.STATE_READY -> {
                    }
                }
            }

            // When the player is ready but playWhenReady is false, so it is paused, the service
            // leaves the foreground while keeping its notification.
            if (playbackState in arrayOf(Player.STATE_READY)) {

                when (playWhenReady) {
                    true -> {
                    }
                    false -> {
                        stopForeground(false);
                    }
                }
            }
        }
    }
}
