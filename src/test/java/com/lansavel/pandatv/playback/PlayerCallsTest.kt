/*
 * Drives the SDK player through its public calls while the app runs against the stub server. It
 * covers playback control, speed and volume, queue edits with out-of-range indexes, video
 * playback, observer registration and removal, error reporting, media-browser search, and the
 * paging source that reads the player's queue before going to the network. The call helper
 * launches each suspending call on the main dispatcher and keeps the app running until it
 * completes. Most tests begin with playFirstPage, which queues the first ten audios of program
 * 1001 and waits until 100101 is playing.
 */
package com.lansavel.pandatv.playback

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingSource
import app.callback.PlaybackController
import app.common.LifecycleHost
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.AppTestBase
import com.lansavel.pandatv.repository.audio.ProgramAudioFromPlayerAndNetworkDataSource
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.PlayContentChangeEvent
import com.lansavel.playback.model.PlayerStatus
import com.lansavel.playback.model.Video
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK player's public calls, through LansavelPlayer, the media session and MediaService. */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class PlayerCallsTest : AppTestBase() {
    /**
     * Computed on every access, so each use goes through the SDK singleton's current player and
     * ExoPlayer rather than a captured instance.
     */
    private val sdk get() = LansavelSdk.getInstance()
    private val player get() = sdk.player
    private val exo get() = player.getExoPlayer()

    /** Runs a suspending call on the main thread, running the app until it returns. */
    private fun <T> call(block: suspend () -> T): T {
        // The block runs on the main dispatcher, and await keeps the app running until the
        // Deferred completes. getCompleted then returns the value or rethrows the block's
        // exception.
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        await { result.isCompleted }
        return result.getCompleted()
    }

    /**
     * One page of ten audios of program 1001. The !! operators make a missing data or list fail
     * the test at once.
     */
    private fun audios(page: Int) = call { sdk.fetchAudioPage("1001", page, 10) }.data!!.list!!

    private fun playFirstPage(): List<Audio> {
        val audios = audios(1)
        player.playAudios(audios)
        await { exo.isPlaying && player.getCurrentResource()?.id == "100101" }
        return audios
    }

    @Test
    fun commandsReachTheMediaService() {
        playFirstPage()
        // The stub audios are 30 s long, so the duration is 30 000 ms.
        assertEquals(30_000L, call { player.getCurrentDuration() })
        assertTrue(call { player.getBufferingPosition() } > 0)
        player.seekTo(4_000)
        await { call { player.getCurrentPosition() } >= 4_000 }

        player.setSpeed(1.5f)
        await { call { player.getSpeed() } == 1.5f }
        // An out-of-range speed is ignored, so reading the speed straight back still gives 1.5
        // with nothing to wait for.
        player.setSpeed(0.05f)
        assertEquals(1.5f, call { player.getSpeed() })
        player.setVolume(0.3f)
        await { call { player.getVolume() } == 0.3f }

        // Asserts the Boolean each call returns at this point: play answers true, and pause
        // answers false here but true after skipping to the next audio.
        assertEquals(true, call { player.play() })
        assertEquals(false, call { player.pause() })
        player.skipToNext()
        await { player.getCurrentResource()?.id == "100102" }
        assertEquals(true, call { player.pause() })
        player.skipToPrevious()
        await { player.getCurrentResource()?.id == "100101" }

        // fastForward must move at least 10 s ahead. rewind then has to land more than 3 s before
        // the forwarded position.
        val before = exo.currentPosition
        player.fastForward()
        await { exo.currentPosition >= before + 10_000 }
        val forward = exo.currentPosition
        player.rewind()
        await { exo.currentPosition < forward - 3_000 }

        // Index 3 is the fourth audio, 100104, started 2000 ms in.
        player.playIndex(3, 2_000)
        await { player.getCurrentResource()?.id == "100104" && exo.currentPosition >= 2_000 }
        player.playIndex(-1)
        player.pauseIfPlaying()
        await { !exo.isPlaying }
        player.resume()
        await { exo.isPlaying }

        // stop leaves ExoPlayer idle and empties the SDK's queue.
        player.stop()
        await { exo.playbackState == Player.STATE_IDLE && !exo.isPlaying }
        assertTrue(player.getResources().isEmpty())
    }

    @Test
    fun queueEditsKeepTheirIndexBounds() {
        val first = playFirstPage()
        // With ten items, index 10 and index -1 are both out of range, as are additions at 11 and
        // -1. Only removeResource(1) takes effect, leaving 10 − 1 = 9 items.
        player.removeResource(10)
        player.removeResource(-1)
        player.addAudios(audios(2), 11)
        player.addAudios(audios(2), -1)
        player.removeResource(1)
        await { exo.mediaItemCount == 9 }
        // Removing index 1 leaves 100101 followed by 100103–100110, in order.
        assertEquals(first.filterIndexed { i, _ -> i != 1 }.map { it.id }, player.getResources().map { it.id })

        // Index 9 equals the size of nine, so the page is appended at the end: 9 + 10 = 19 items,
        // with 100111 at index 9.
        player.addAudios(audios(2), 9)
        await { exo.mediaItemCount == 19 && player.getResources().size == 19 }
        assertEquals("100111", player.getResources()[9].id)
    }

    @Test
    fun videosPlayFromTheirUrls() {
        val videos: List<Video> = call { sdk.fetchVideoPage("5003") }.data!!.list!!
        // a video the server does not know is skipped, and the start index stays on the one asked for
        val unknown = videos[0].copy(id = "79999")
        // Index 2 counts in the list as passed, which is the unknown video plus three known ones,
        // so it names the second known video, 70002.
        player.playVideos(listOf(unknown) + videos.take(3), 2)
        await { exo.isPlaying && player.getCurrentResource()?.id == "70002" }
        // The three queued videos plus the two known videos left after drop(3) make five; the
        // unknown video is again left out.
        player.addVideos(listOf(unknown) + videos.drop(3), 3)
        await { exo.mediaItemCount == 5 && player.getResources().size == 5 }
        assertEquals("70005", player.getResources()[4].id)
    }

    @Test
    fun observersFollowStatusProgressAndContentUntilRemoved() {
        // A single owner under which all three observer kinds are registered and later removed.
        val owner = LifecycleHost()
        val statuses = mutableListOf<PlayerStatus>()
        val positions = mutableListOf<Long>()
        val changes = mutableListOf<PlayContentChangeEvent>()
        player.observeStatus(owner, Observer { statuses += it })
        // Progress is sampled every 1000 ms. The gaps between successive positions must fall
        // between 900 and 1100 ms.
        player.observeProgress(owner, 1000, Observer { positions += it })
        player.observeContentChange(owner, Observer { changes += it })
        playFirstPage()
        await { positions.size >= 3 }
        assertTrue(positions.zipWithNext { a, b -> b - a }.all { it in 900..1100 })
        player.skipToNext()
        await { changes.isNotEmpty() }
        assertEquals("100101", changes.last().previousContent?.id)
        assertEquals("100102", changes.last().currentContent.id)
        assertTrue(PlayerStatus.STATE_PLAYING in statuses)

        player.removeStatusObservers(owner)
        player.removeProgressObservers(owner)
        player.removeContentChangeObservers(owner)
        // Snapshot of the counts taken after removal. The skip and pause that follow must add
        // nothing to any list.
        val counts = listOf(statuses.size, positions.size, changes.size)
        player.skipToNext()
        player.pauseIfPlaying()
        await { !exo.isPlaying && player.getCurrentResource()?.id == "100103" }
        assertEquals(counts, listOf(statuses.size, positions.size, changes.size))
    }

    @Test
    fun failuresReachTheObservers() {
        val owner = LifecycleHost()
        var status: PlayerStatus? = null
        player.observeStatus(owner, Observer { status = it })
        // A real audio copied under an id the server does not know, so playback fails and the
        // status observer sees STATE_ERROR.
        val unknown = audios(1)[0].copy(id = "999999")
        player.playAudios(listOf(unknown))
        await { status == PlayerStatus.STATE_ERROR }
        // the unknown audio is left out, and the start index still names the audio asked for
        player.playAudios(listOf(unknown) + audios(1).take(3), 2)
        // In the list [unknown, a1, a2, a3], index 2 is a2, which is 100102.
        await { exo.isPlaying && player.getCurrentResource()?.id == "100102" }

        // program 1003's only audio has lost its file on the server
        val lost = call { sdk.fetchAudioPage("1003") }.data!!.list!!
        player.playAudios(lost)
        // This failure is read from PlaybackController's errorCode LiveData rather than from the
        // status observer, and its code is 0.
        await { PlaybackController.instance.errorCode.value != null }
        assertEquals(0, PlaybackController.instance.errorCode.value)
    }

    @Test
    fun theMediaServiceAnswersASearch() {
        playFirstPage()
        var found: List<MediaBrowserCompat.MediaItem>? = null
        // The query goes through the app's MediaBrowserCompat to the media service. The callback
        // only stores the items, and the result is expected to be empty.
        PlaybackController.instance.mediaBrowser.search("月亮", null, object : MediaBrowserCompat.SearchCallback() {
            override fun onSearchResult(query: String, extras: android.os.Bundle?, items: List<MediaBrowserCompat.MediaItem>) {
                found = items
            }
        })
        await { found != null }
        assertTrue(found!!.isEmpty())
    }

    @Test
    fun thePlaylistSourceReadsThePlayersListThenHandsNetworkPagesToThePlayer() {
        playFirstPage()
        // Key 1 is the first page of program 1001. The MutableLiveData given here is never read.
        val source = ProgramAudioFromPlayerAndNetworkDataSource(1, "1001", MutableLiveData())
        // With ten audios queued, page 1 is served from the player's list. "1001%02d" formats to
        // 100101–100110, and the next key is 2.
        val fromPlayer = call { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals((1..10).map { "1001%02d".format(it) }, fromPlayer.data.map { it.id })
        assertEquals(2, fromPlayer.nextKey)
        // Page 2 is not in the player's list, so it comes from the network starting at 100111. It
        // is also handed to the player, whose queue then grows to 20.
        val fromNetwork = call { source.load(PagingSource.LoadParams.Append(2, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals("100111", fromNetwork.data[0].id)
        assertEquals(3, fromNetwork.nextKey)
        await { player.getResources().size == 20 && exo.mediaItemCount == 20 }
        // a playlist that ends within a page goes on to the network for the next page
        repeat(5) { player.removeResource(15) }
        // Removing index 15 five times cuts the queue from 20 to 15, so page 2 in the player holds
        // only five items. The source returns those five and still gives next key 3.
        val partial = call { source.load(PagingSource.LoadParams.Append(2, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals(5, partial.data.size)
        assertEquals(3, partial.nextKey)
    }
}
