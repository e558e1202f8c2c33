/*
 * Wraps a shared media-session playback controller as one process-wide player, reached through
 * getInstance; init must run before any member that touches the lateinit view models. Transport
 * calls, queue edits and value queries go to that controller either as transport controls or as
 * named custom commands. playAudios and playVideos fetch playable data for the given ids, rebuild
 * the resources list from the results and start the chosen item once a child list arrives, while
 * addAudios, addVideos and removeResource change the list and the controller's queue at the same
 * index. The now-playing media id is resolved against resources into currentResource and
 * previousResource, which feed content-change events, and status and progress observers are kept
 * per lifecycle owner. Separately, playback-state transitions drive listen recording: entering
 * playing starts a timer that records elapsed seconds, and leaving it writes a last record and
 * cancels the timer.
 */
package com.lansavel.opensdk.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.service.ServiceLocator
import app.media.MediaItemData
import ui.viewmodel.ChildrenViewModel
import ui.viewmodel.PlaybackViewModel
import app.stats.ListenRecorder
import com.google.android.exoplayer2.ExoPlayer
import com.lansavel.opensdk.networking.Status
import com.lansavel.playback.media.MediaService
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.PlayContentChangeEvent
import com.lansavel.playback.model.PlayableVideo
import com.lansavel.playback.model.PlayerStatus
import com.lansavel.playback.model.LansavelResource
import com.lansavel.playback.model.Video
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.ApiService
import app.callback.BundleCallback
import app.callback.MinimalResource
import app.callback.PlaybackController
import app.common.AppConfig
import app.media.viewmodel.BufferedPositionCallback
import app.media.viewmodel.DurationCallback
import app.media.viewmodel.MediaViewModel
import app.media.viewmodel.PositionCallback
import app.media.viewmodel.SpeedCallback
import app.media.viewmodel.VolumeCallback
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * 播放控制类
 *
 */
class LansavelPlayer {
	/**
	 * Both view models are assigned in init; reading either before init throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var playingVM : PlaybackViewModel
	private lateinit var mainControlVM: MediaViewModel
	/**
	 * Assigned only after a successful fetch in playAudios or playVideos, and replaced by each
	 * later one.
	 */
	private lateinit var resourceListVM: ChildrenViewModel
	private lateinit var context: Context
	/**
	 * Both are kept by the mediaId observer in init: previousResource takes the old
	 * currentResource when the id changes, and stop clears currentResource.
	 */
	private var previousResource : LansavelResource? = null
	private var currentResource : LansavelResource? = null
	/**
	 * Held in a field so the observer can remove itself from resourceListVM.children after it
	 * starts playback.
	 */
	private lateinit var mObserver: Observer<List<MediaItemData>>
	/**
	 * Stays -1 until mainControlVM.currentIndex first emits.
	 */
	private var currentIndex = -1
	/**
	 * Only observeStatus compares against playbackState, and only the listen-recording observer
	 * compares against lastPlaybackState, so each path skips repeated states on its own.
	 */
	private var playbackState = PlaybackStateCompat.STATE_NONE // 播放状态
	private var lastPlaybackState = PlaybackStateCompat.STATE_NONE

	/**
	 * The resource whose listening time is being counted; null while nothing is counted, which is
	 * always the case right after reportProgress.
	 */
	private var playingResource : LansavelResource? = null
	/**
	 * Read from System.nanoTime, so only differences between readings mean anything; it is moved
	 * forward after each record the timer writes.
	 */
	private var playStartTime = 0L // 纳秒
	private var progressTimer : Timer? = null
	private var progressTask : TimerTask? = null
	
	private val job = SupervisorJob()
	/**
	 * The Main dispatcher makes the launched blocks call observeForever on the main thread, which
	 * LiveData requires.
	 */
	private val scope = CoroutineScope(Dispatchers.Main + job)
	
	// 存储媒体资源
	private var resources: MutableList<LansavelResource> = ArrayList()
	// 当前媒体资源
	fun getCurrentResource(): LansavelResource? {
		return currentResource
	}
	
	// 当前媒体资源播放进度
	private val progressData = MutableLiveData<Long>()
	
	// 当前播放状态
	private val statusData = MutableLiveData<PlayerStatus>()
	
	fun getExoPlayer() : ExoPlayer {
		return mainControlVM.controller.player
	}
	
	/**
	 * Returns the live list, not a copy, so a caller's edits change what the mediaId lookup and
	 * removeResource see.
	 */
	fun getResources() : MutableList<LansavelResource> {
		return resources
	}

	fun getCurrentIndex() : Int {
		return currentIndex
	}

	/**
	 * Locked because the timer task reads and writes the same fields from its own thread.
	 */
	@Synchronized
	private fun updatePlayingResource() {
		val r = getCurrentResource()

		// The start time is reset only when nothing is tracked or the current id differs.
		// reportProgress clears playingResource whenever playing stops, so resuming after a pause
		// normally starts a fresh count.
		if (null == playingResource) {
			playingResource = r
			playStartTime = System.nanoTime()
		} else if (r?.id != playingResource?.id) {
			playingResource = r
			playStartTime = System.nanoTime()
		}

		// Returns at once when a timer already exists, so repeated transitions into playing do not
		// stack timers.
		startProgressTimer()
	}

	private fun startProgressTimer() {
		if (progressTimer != null || progressTask != null) return

		progressTimer = Timer()

		progressTask = object : TimerTask() {
			// Runs on the timer's thread, under the same lock as the main thread's updates.
			override fun run(): Unit = synchronized(this@LansavelPlayer) {
				// 仅在播放中时记录
				if (lastPlaybackState == PlaybackStateCompat.STATE_PLAYING) {
					val r = getCurrentResource()
					if ((playingResource != null) && r?.id == playingResource?.id) {
						// Ids are parsed with String.toInt, so they must be numeric strings or
						// NumberFormatException is thrown; a missing id becomes 0.
						val rid = playingResource?.id?.toInt() ?: 0
						val pid = playingResource?.programId?.toInt() ?: 0
						val ns = System.nanoTime()
						// Truncating conversion: 12.9 s of elapsed time gives 12.
						val s = TimeUnit.SECONDS.convert(ns - playStartTime, TimeUnit.NANOSECONDS).toInt()
						// With s = 12, the record starts 12000 ms before now, lasts 12 s, and
						// playStartTime moves to ns so the next tick counts from here. With s = 0
						// nothing is written and the start is kept, so the fraction carries into
						// the next tick; with s of 20 or more nothing is written and the start is
						// not moved.
						if (s > 0) {
							if (s < 20) {
								ListenRecorder.getInstance().update(ListenRecorder.Record(
										System.currentTimeMillis() - s * 1000L,
										if (playingResource is Audio) "ra" else "rv",
										pid,
										rid,
										s,
										playingResource?.title ?: "空"
								))
								playStartTime = ns
							}
						}
					}
				}
			}
		}
		// java.util.Timer's schedule with a period runs with fixed delay: the first run comes one
		// interval after this call, then once per interval.
		progressTimer?.schedule(progressTask!!, AppConfig.REPORT_INTERVAL_MILLIS, AppConfig.REPORT_INTERVAL_MILLIS)
	}

	// 播放离开播放中状态时上报听播记录并停止计时
	@Synchronized
	private fun reportProgress() {
		// Called on every transition out of playing, including into buffering, so buffering ends
		// the current count.
		if (null != playingResource) {
			val rid = playingResource?.id?.toInt() ?: 0
			val pid = playingResource?.programId?.toInt() ?: 0
			// Same truncation as in the timer: 20.7 s gives 20, which is still written; 21 s is
			// not.
			val s = TimeUnit.SECONDS.convert(System.nanoTime() - playStartTime, TimeUnit.NANOSECONDS).toInt() // 播放时长
			if (s < 0) return
			// 大于20秒的播放情况下不上报; the timer still stops and the resource is cleared
			if (s <= 20) ListenRecorder.getInstance().update(ListenRecorder.Record(
					System.currentTimeMillis() - s * 1000L,
					if (playingResource is Audio) "ra" else "rv",
					pid,
					rid,
					s,
					playingResource?.title ?: "无"
			))
			// Clearing it makes the next entry into playing start a new count in
			// updatePlayingResource.
			playingResource = null
		}
		// The timer is cancelled even when no resource was tracked.
		cancelProgressTimer()
	}

	private fun cancelProgressTimer() {
		// A cancelled java.util.Timer cannot take new tasks, so both fields are nulled and
		// startProgressTimer builds a new Timer next time.
		progressTask?.cancel()
		progressTask = null
		progressTimer?.purge()
		progressTimer?.cancel()
		progressTimer = null
	}

	fun fastForward() {
		mainControlVM.controller.transportControls.fastForward()
	}

	/**
	 * This and the four getters below suspend until the callback completes the deferred, and
	 * return whatever value the callback completes it with.
	 */
	suspend fun getBufferingPosition(): Long {
		val deferred = CompletableDeferred<Long>()
		mainControlVM.controller.sendCommand("BUFFERING_POS", null, BufferedPositionCallback(mainControlVM, deferred))
		return deferred.await()
	}
	
	suspend fun getCurrentDuration(): Long {
		val deferred = CompletableDeferred<Long>()
		mainControlVM.controller.sendCommand("GET_CURRENT_DURATION", null, DurationCallback(mainControlVM, deferred))
		return deferred.await()
	}
	
	// 当前播放进度
	suspend fun getCurrentPosition(): Long {
		val deferred = CompletableDeferred<Long>()
		mainControlVM.controller.sendCommand("GET_CURRENT_POS", null, PositionCallback(mainControlVM, deferred))
		return deferred.await()
	}
	
	suspend fun getVolume(): Float {
		val deferred = CompletableDeferred<Float>()
		mainControlVM.controller.sendCommand("GET_VOLUME", null, VolumeCallback(mainControlVM, deferred))
		return deferred.await()
	}
	
	suspend fun getSpeed(): Float {
		val deferred = CompletableDeferred<Float>()
		mainControlVM.controller.sendCommand("GET_SPEED", null, SpeedCallback(mainControlVM, deferred))
		return deferred.await()
	}
	
	/**
	 * play and pause pass true or false to mainControlVM.queryNeighbor and return its Boolean
	 * result.
	 */
	suspend fun play(): Boolean {
		return mainControlVM.queryNeighbor(true)
	}
	
	suspend fun pause(): Boolean {
		return mainControlVM.queryNeighbor(false)
	}

	/**
	 * 播放控制类初始化，可以在application中实例化
	 * @param context 上下文，也可以传入application context
	 */
	fun init(
			context: Context
	) {
		this.context = context
		val applicationContext = this.context.applicationContext
		val serviceComponent = ComponentName(applicationContext, MediaService::class.java)
		// Double-checked lookup of the shared PlaybackController under its companion's lock,
		// creating it with the application context if none is set.
		val controller = PlaybackController.instance ?: synchronized(PlaybackController.Companion) {
			PlaybackController.instance ?: PlaybackController(applicationContext, serviceComponent).also {
				PlaybackController.instance = it
			}
		}
		mainControlVM = MediaViewModel.ViewModelFactory(controller).create(MediaViewModel::class.java)

		val playingContext = this.context.applicationContext
		val playingComponent = ComponentName(playingContext, MediaService::class.java)
		// The same double-checked lookup is repeated before building playingVM.
		val playingController = PlaybackController.instance ?: synchronized(PlaybackController.Companion) {
			PlaybackController.instance ?: PlaybackController(playingContext, playingComponent).also {
				PlaybackController.instance = it
			}
		}
		playingVM = PlaybackViewModel.PlaybackViewModelFactory(playingController).create(PlaybackViewModel::class.java)

		// Registered with observeForever, so it lives as long as the process. With resource ids a
		// and b, currentResource a and a new mediaId b, previousResource becomes a and
		// currentResource b; an id not in resources leaves currentResource null.
		playingVM.mediaId.observeForever { mediaId ->
			if (mediaId != currentResource?.id) {
				previousResource = currentResource
				currentResource = null
				for (r in this@LansavelPlayer.resources) {
					if (r.id == mediaId) {
						currentResource = r
						break
					}
				}
			}
		}
		mainControlVM.currentIndex.observeForever { index ->
			currentIndex = index
		}
		// Called last, after mainControlVM exists, because it observes the controller's playback
		// state.
		startListenRecording()
	}

	fun startListenRecording() {
		// Pending records are flushed before the state observer can add new ones.
		ListenRecorder.getInstance().flush()

		mainControlVM.controller.playbackState.observeForever { state ->
			if (state.state != lastPlaybackState) {
				lastPlaybackState = state.state
				if (state.state != PlaybackStateCompat.STATE_PLAYING) {
					reportProgress()
				} else {
					updatePlayingResource()
				}
			}
		}
	}

	/**
	 * 向当前资源列表指定位置异步添加音频资源列表
	 * @param audioList 需要插入当前资源播放列表中的音频资源
	 * @param index 插入列表的位置，只在有效的区间插入，如果位置大于当前播放列表的大小则直接忽略该操作
	 */
	fun addAudios(audioList: List<Audio>, index: Int) {
		// Valid positions run from 0 to resources.size inclusive: with 3 resources, index 3
		// appends and index 4 is ignored.
		if (index < 0) return
		else if (index > resources.size) return

		scope.launch {
			val idList: MutableList<String> = ArrayList()
			for (audio in audioList) {
				idList.add(audio.id)
			}
			// Each result entry becomes a minimal resource, and its audio, found by id, is
			// inserted at _index, which then moves on, so inserted audios keep the result order.
			LansavelSdk.getInstance().fetchPlayableAudiosLive(idList).observeForever { result ->
				if (result.status == Status.SUCCESS) {
					val mediaUrlList: MutableList<MinimalResource> = ArrayList()
					var _index = index
					for (item in result.data ?: emptyList()) {
						val audio = audioList.firstOrNull { it.id == item.id }
						if (audio != null) {
							resources.add(_index, audio)
							_index++
						}
						mediaUrlList.add(ApiService.ApiServiceDefaults.toMinimalResource(item))
					}
					// An empty result sends nothing to the controller.
					if (mediaUrlList.isNotEmpty()) {
						mainControlVM.addItems(mediaUrlList, index)
					}
				}
			}
		}
	}

	/**
	 * 向当前资源列表指定位置异步添加视频资源列表
	 * @param videoList 需要插入当前资源播放列表中的视频资源
	 * @param index 插入列表的位置，只在有效的区间插入，如果位置大于当前播放列表的大小则直接忽略该操作
	 */
	fun addVideos(videoList: List<Video>, index: Int) {
		if (index < 0) return
		else if (index > resources.size) return

		scope.launch {
			val idList: MutableList<String> = ArrayList()
			for (video in videoList) {
				idList.add(video.id)
			}
			LansavelSdk.getInstance().fetchVideoUrlsLive(idList).observeForever { result ->
				if (result.status == Status.SUCCESS) {
					var _index = index
					val urls = result.data ?: emptyList()
					// A video with no result entry of the same id is skipped; matched[0] takes the
					// first entry of the others.
					val mediaUrlList = videoList.map { video ->
						Pair(video, urls.filter { url -> video.id == url.id })
					}.filter { (_, matched) -> matched.isNotEmpty() }.map { (video, matched) ->
						val playable = PlayableVideo(video, matched[0])
						val match = videoList.firstOrNull { it.id == playable.id }
						if (match != null) {
							resources.add(_index, match)
							_index++
						}
						ApiService.ApiServiceDefaults.toMinimalResource(playable)
					}
					// The controller gets the original index, the position where the first
					// inserted video went.
					mainControlVM.addItems(mediaUrlList, index)
				}
			}
		}
	}

	fun isPlaying() : Boolean {
		return mainControlVM.isPlaying()
	}

	/**
	 *
	 * 仅保留一个播放事件监听器，添加时会移除该lifecycleOwner上旧的监听器
	 * @param lifecycleOwner 关联到某个活跃生命周期中的UI实体，例如Activity，Fragment等
	 * @param contentChangedObserver 播放切换到新资源时的事件监听器
	 */
	fun observeContentChange(
			lifecycleOwner: LifecycleOwner,
			contentChangedObserver: Observer<PlayContentChangeEvent>
	) {
		// Removing this owner's earlier observers first keeps one content-change observer per
		// owner.
		playingVM.contentChange.removeObservers(lifecycleOwner)
		val ts = System.currentTimeMillis()
		playingVM.contentChange.observe(lifecycleOwner, Observer<PlaybackViewModel.ContentChange> { event ->
			if (ts < event.eventTs) {
				val previousPosition = event.previousPos
				val resource = currentResource
				// No event is sent when the new media id was not found in resources.
				if (null != resource) {
					contentChangedObserver.onChanged(
							PlayContentChangeEvent(
									previousPosition,
									previousResource,
									resource
							)
					)
				}
			}
		})
	}

	/**
	 * 仅保留一个播放状态监听器，添加时会移除该lifecycleOwner上旧的监听器
	 * @param lifecycleOwner 关联到某个活跃生命周期中的UI实体，例如Activity，Fragment等
	 * @param statusObserver 播放状态的监听器，可自行处理返回的播放状态
	 */
	fun observeStatus(
			lifecycleOwner: LifecycleOwner,
			statusObserver: Observer<PlayerStatus>
	) {
		// Only observers bound to this owner are removed; the observeForever listener from
		// startListenRecording stays.
		mainControlVM.controller.playbackState.removeObservers(lifecycleOwner)
		statusData.removeObservers(lifecycleOwner)
		mainControlVM.controller.playbackState.observe(lifecycleOwner, Observer<PlaybackStateCompat> {
			playbackState: PlaybackStateCompat ->
			if (playbackState.state != this.playbackState) {
				this.playbackState = playbackState.state
				// States not listed here, for example STATE_STOPPED, are posted as
				// STATE_UNDEFINED.
				when (playbackState.state) {
					PlaybackStateCompat.STATE_PLAYING -> {
						// postValue delivers on the main thread; if several values are posted
						// before delivery, only the last reaches observers.
						statusData.postValue(PlayerStatus.STATE_PLAYING)
					}
					PlaybackStateCompat.STATE_PAUSED -> {
						statusData.postValue(PlayerStatus.STATE_PAUSED)
					}
					PlaybackStateCompat.STATE_ERROR -> {
						statusData.postValue(PlayerStatus.STATE_ERROR)
					}
					PlaybackStateCompat.STATE_NONE -> {
						statusData.postValue(PlayerStatus.STATE_NONE)
					}
					PlaybackStateCompat.STATE_BUFFERING -> {
						statusData.postValue(PlayerStatus.STATE_BUFFERING)
					}
					else -> {
						statusData.postValue(PlayerStatus.STATE_UNDEFINED)
					}
				}
			}
		})
		statusData.observe(lifecycleOwner, statusObserver)
	}

	/**
	 * 仅保留一个播放进度监听器，添加时会移除该lifecycleOwner上旧的监听器
	 * @param lifecycleOwner 关联到某个活跃生命周期中的UI实体，例如Activity，Fragment等
	 * @param duration 回调间隔（毫秒），按100ms计数
	 * @param progressObserver 播放进度的监听器
	 */
	fun observeProgress(
			lifecycleOwner: LifecycleOwner,
			duration: Long,
			progressObserver: Observer<Long>
	) {
		progressData.removeObservers(lifecycleOwner)
		playingVM.position.removeObservers(lifecycleOwner)
		// Emissions are counted at 100 ms each. For example, duration 1000 gives ticksPerPost 10, so
		// every 10th positive position is posted. counter starts at 1, so the first positive
		// position goes out at once; below 100 ms every positive position is posted.
		val ticksPerPost = (duration / 100).toInt()
		var counter = 1
		playingVM.position.observe(lifecycleOwner, Observer<Long> { position ->
			if (position > 0 && --counter <= 0) {
				progressData.postValue(position)
				counter = ticksPerPost
			}
		})
		progressData.observe(lifecycleOwner, progressObserver)
	}

	/**
	 * 正在播放时暂停播放
	 */
	fun pauseIfPlaying() {
		// Nothing is sent when already paused or stopped.
		if (mainControlVM.isPlaying()) {
			mainControlVM.controller.transportControls.pause()
		}
	}

	/**
	 * 播放音频列表中指定的音频，该函数会完全重置音频播放。
	 * @param audioList 音频列表
	 * @param startIndex 列表中对应的起始播放音频，默认为0
	 * @param startPosition 需要播放音频的初始位置，默认为0
	 */
	fun playAudios(audioList: List<Audio>, startIndex: Int = 0, startPosition: Long = 0) {
		// Replaces any earlier pending observer. It removes itself after the first non-empty list
		// so that later list updates do not restart playback. startIndex must lie within
		// audioList; the item is found by its id, since the list holds only the audios found.
		mObserver = Observer { mediaItems ->
			if (mediaItems.isNotEmpty()) {
				MediaViewModel.playItem(
						mainControlVM,
						mediaItems.firstOrNull { it.mediaId == audioList[startIndex].id } ?: mediaItems[0],
						startPosition,
						mainControlVM.isPlaying(),
						mediaItems.size
				)
				resourceListVM.children.removeObserver(mObserver)
			}
		}

		scope.launch {
			val idList: MutableList<String> = ArrayList()
			for (audio in audioList) {
				idList.add(audio.id)
			}
			// LOADING posts STATE_CONNECTING and ERROR posts STATE_ERROR; only SUCCESS touches
			// resources.
			LansavelSdk.getInstance().fetchPlayableAudiosLive(idList).observeForever { listResponse ->
				when (listResponse.status) {
					Status.SUCCESS -> {
						// The list is cleared only after a successful fetch. Loading and error
						// results leave it unchanged.
						resources.clear()
						// With no data the list stays cleared, STATE_ERROR is posted and no child
						// view model is built.
						if ((listResponse.data?.size ?: 0) == 0) {
							statusData.postValue(PlayerStatus.STATE_ERROR)
						} else {
							resourceListVM =
								ServiceLocator.instance.createChildrenFactory(
									context, listResponse.data?.map {
										// Each result entry becomes a minimal resource for the
										// child list, and its matching audio, if any, is appended
										// to resources in result order.
										val audio = audioList.firstOrNull { audio -> audio.id == it.id }
										if (audio != null) {
											resources.add(audio)
										}
										ApiService.ApiServiceDefaults
											.toMinimalResource(it)
									} ?: emptyList()
								).create(ChildrenViewModel::class.java)
							// Observing the new view model's children triggers mObserver once a
							// non-empty list arrives.
							resourceListVM.children.observeForever(mObserver)
						}
					}
					Status.LOADING -> {
						Log.d("PlayerInternal", "loading")
						statusData.postValue(PlayerStatus.STATE_CONNECTING)
					}
					Status.ERROR -> {
						Log.d("PlayerInternal", "error")
						statusData.postValue(PlayerStatus.STATE_ERROR)
					}
				}
			}
		}
	}

	fun skipToNext() {
		mainControlVM.controller.transportControls.skipToNext()
	}

	fun skipToPrevious() {
		mainControlVM.controller.transportControls.skipToPrevious()
	}

	/**
	 * 播放视频列表中指定的视频，该函数会完全重置视频播放。
	 * @param videoList 视频列表
	 * @param startIndex 列表中对应的起始播放视频，默认为0
	 * @param startPosition 需要播放视频的初始位置，默认为0
	 */
	fun playVideos(videoList: List<Video>, startIndex: Int = 0, startPosition: Long = 0) {
		// As in playAudios, the start item is found by its id among the videos found.
		mObserver = Observer { mediaItems ->
			if (mediaItems.isNotEmpty()) {
				MediaViewModel.playItem(
						mainControlVM,
						mediaItems.firstOrNull { it.mediaId == videoList[startIndex].id } ?: mediaItems[0],
						startPosition,
						mainControlVM.isPlaying(),
						mediaItems.size
				)
				resourceListVM.children.removeObserver(mObserver)
			}
		}

		scope.launch {
			val idList: MutableList<String> = ArrayList()
			for (video in videoList) {
				idList.add(video.id)
			}
			// Unlike playAudios, loading and error results post no status here.
			LansavelSdk.getInstance().fetchVideoUrlsLive(idList).observeForever { listResponse ->
				if (listResponse.status == Status.SUCCESS) {
					resources.clear()
					val urls = listResponse.data ?: emptyList()
					// Videos with no result entry of the same id are skipped.
					val mediaList = videoList.map { video ->
						Pair(video, urls.filter { url -> video.id == url.id })
					}.filter { (_, matched) -> matched.isNotEmpty() }.map { (video, matched) ->
						val playable = PlayableVideo(video, matched[0])
						val match = videoList.firstOrNull { it.id == playable.id }
						if (match != null) {
							resources.add(match)
						}
						ApiService.ApiServiceDefaults.toMinimalResource(playable)
					}
					// When no video matched, the list is empty and mObserver ignores empty
					// emissions, so nothing starts.
					resourceListVM =
						ServiceLocator.instance.createChildrenFactory(
							context,
							mediaList
						).create(ChildrenViewModel::class.java)
					resourceListVM.children.observeForever(mObserver)
				}
			}
		}
	}

	fun removeResource(index: Int) {
		// Out-of-range indices are ignored.
		if (index < 0 || index >= resources.size) return
		val id = resources.get(index).id
		// The local entry is removed first; the controller then gets both the removed id and its
		// old position.
		resources.removeAt(index)
		mainControlVM.controller.sendCommand("REMOVE_ITEM", Bundle().apply {
			putString("removeID", id)
			putInt("pos", index)
		}, BundleCallback)
	}

	fun removeContentChangeObservers(
			lifecycleOwner: LifecycleOwner
	) {
		playingVM.contentChange.removeObservers(lifecycleOwner)
	}

	fun removeStatusObservers(
			lifecycleOwner: LifecycleOwner
	) {
		// Removes both the owner-bound playback-state mapper and the owner's observers on
		// statusData.
		mainControlVM.controller.playbackState.removeObservers(lifecycleOwner)
		statusData.removeObservers(lifecycleOwner)
	}

	fun removeProgressObservers(lifecycleOwner: LifecycleOwner) {
		// Only the owner's progressData observers go; the throttling observer on
		// playingVM.position stays until the owner is destroyed or observeProgress runs again for
		// it.
		progressData.removeObservers(lifecycleOwner)
	}

	fun resume() {
		mainControlVM.controller.transportControls.play()
	}

	/**
	 * 快退当前播放的资源
	 */
	fun rewind() {
		mainControlVM.controller.transportControls.rewind()
	}

	/**
	 * 跳转到当前播放资源的指定位置
	 */
	fun seekTo(position: Long) {
		mainControlVM.controller.transportControls.seekTo(position)
	}

	/**
	 * 播放当前列表中指定位置的资源，负数将被忽略
	 */
	fun playIndex(index: Int, position: Long = 0L) {
		// Only negative indices are rejected here; an index past the end is sent as is.
		if (index < 0) return
		mainControlVM.controller.sendCommand("PLAY_INDEX", Bundle().apply {
			putInt("index", index)
			putLong("pos", position)
		}, BundleCallback)
	}

	fun setSpeed(speed: Float) {
		// Speeds below 0.1 are ignored; no upper limit is checked here.
		if (speed < 0.1f) return
		mainControlVM.controller.sendCommand("SET_SPEED", Bundle().apply {
			putFloat("speed", speed)
		}, BundleCallback)
	}

	fun setVolume(volume: Float) {
		// No range check is made here.
		mainControlVM.controller.sendCommand("SET_VOLUME", Bundle().apply {
			putFloat("volume", volume)
		}, BundleCallback)
	}

	fun stop() {
		// playingResource is left alone; any final listen record is written by the state observer
		// from startListenRecording when the state leaves playing.
		mainControlVM.controller.transportControls.stop()
		currentResource = null
		resources.clear()
	}
	
	@Keep
	companion object {
		/**
		 * Volatile so that a player created inside the synchronized block is seen by threads
		 * reading it without the lock.
		 */
		@Volatile
		private var instance: LansavelPlayer? = null

		fun getInstance() =
				instance ?: synchronized(this) {
					instance ?: LansavelPlayer().also {
						instance = it
					}
				}
	}
}
