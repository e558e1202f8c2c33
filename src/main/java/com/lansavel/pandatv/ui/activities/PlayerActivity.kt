/*
 * Runs a full-screen audio player: it shows the current item's title, a spinning cover, a seek bar
 * with elapsed and total time, play, pause, next and previous buttons, and a side drawer that
 * lists the program's audio in pages. Playback itself lives in the shared LansavelSdk player; the
 * activity only sends it commands and reacts to its status, content-change and progress observers,
 * which onCreate registers last. Status updates set playing and playerStatus, and the buttons read
 * these to choose between pause and resume. A content change sets needsProgressReset, so the next
 * progress tick reloads the duration and the seek bar maximum. Each time the drawer opens, it
 * builds a fresh adapter, repository and paging collector.
 */
package com.lansavel.pandatv.ui.activities

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.R
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.pandatv.repository.audio.ProgramAudioRepositoryImp
import com.lansavel.pandatv.ui.adapters.AudioActionHelper
import com.lansavel.pandatv.ui.adapters.PagingAudioAdapter
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.PlayerStatus

import app.adapters.RetryLoadStateAdapter
import app.audio.databinding.PlayerActivityBinding
import app.audio.program.adapter.AudioItemViewHolder
import app.model.ProgramInfo
import app.player.state.AudioPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope, on the main thread and tied to job, for the duration lookup in
 * resetProgressBar; AudioActionHelper brings in the drawer's item clicks and getContext.
 */
class PlayerActivity : AppCompatActivity(), CoroutineScope, AudioActionHelper {
    private val job = Job()
    lateinit var discAnimation: ObjectAnimator
    lateinit var controlImageView: ImageView
    /**
     * True only after the player last reported STATE_PLAYING; the play button pauses when it is
     * true and resumes otherwise.
     */
    var playing = false
    /**
     * Total length in whole seconds, also used as the seek bar maximum.
     */
    var duration = 0
    /**
     * Starts true, so the first progress tick loads the duration.
     */
    var needsProgressReset = true
    lateinit var databinding: PlayerActivityBinding
    lateinit var viewModel: ProgramInfo
    private lateinit var pagingAudioAdapter: PagingAudioAdapter
    private var playList: MutableList<Audio> = mutableListOf()
    /**
     * Replaced on every drawer opening by the LiveData handed to the new repository.
     */
    private var pagingLiveData: MutableLiveData<AudioPage> = MutableLiveData()
    private lateinit var titleView: TextView
    /**
     * Last status seen, including STATE_BUFFERING, which leaves the button unchanged.
     */
    private var  playerStatus = PlayerStatus.STATE_UNDEFINED
    private var playListJob: Job? = null

    companion object{
        val idExtra = "a_p_id"
        val AUDIO_PROGRAM_URL = "a_p_url"
        val nameExtra = "a_p_name"
        val detailExtra = "a_p_detail"
        /**
         * Carries only the cover URL, which onCreate reads back and passes to bindProgram.
         */
        fun start( context: Context, programLogo: String){
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(AUDIO_PROGRAM_URL ,programLogo)
            context.startActivity(intent)
        }
    }

    private fun observePlayback(){
        LansavelSdk.getInstance().player.observeStatus(this, Observer {
            when(it){
                PlayerStatus.STATE_PLAYING -> showPlayingStatus(true)
                PlayerStatus.STATE_PAUSED -> showPlayingStatus(false)
                // STATE_UNDEFINED is treated as the end of playback: the button shows play and a
                // long toast reports that playback has finished.
                PlayerStatus.STATE_UNDEFINED -> {
                    showPlayingStatus(false)
                    Toast.makeText(this, "播放完毕", Toast.LENGTH_LONG).show()
                }
                // Buffering keeps whatever button and animation state was showing before.
                PlayerStatus.STATE_BUFFERING -> {}
                else ->  showPlayingStatus(false)
            }
            playerStatus = it
        })
        // On each new item, the title changes and the duration is marked stale; the list rows are
        // redrawn only while the drawer is open.
        LansavelSdk.getInstance().player.observeContentChange(this, Observer {
            titleView.text = it.currentContent.title
            needsProgressReset = true
            val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            if (drawerLayout.isOpen) {
                pagingAudioAdapter.notifyDataSetChanged()
            }
        })
        // Ticks every 1000 ms; null positions are skipped.
        LansavelSdk.getInstance().player.observeProgress(this, 1000L, Observer {
            if (it != null) {
                // The player reports milliseconds; dividing by 1000 gives whole seconds, so
                // 125000 ms becomes 125 and shows as "02:05".
                val positionSeconds = (it /1000).toInt()
                // resetProgressBar only launches a coroutine, so the new maximum and total time
                // appear after this tick has already set the position.
                if (needsProgressReset){
                    needsProgressReset = false
                    resetProgressBar()
                }
                findViewById<AppCompatSeekBar>(R.id.seekbar_in_player).progress = positionSeconds
                findViewById<TextView>(R.id.progress_tv).text = formatTime(positionSeconds)
            }
        })
    }

    /**
     * Returns null for negative input; minutes are not wrapped into hours, so 3725 seconds becomes
     * "62:05".
     */
    private fun formatTime(duration: Int): String? {
        if (duration < 0){
            return null
        } else {
            val minutes = duration/60
            val seconds = duration % 60
            return String.format("%02d:%02d", minutes, seconds)
        }
    }

    private fun bindProgram(programLogo: String) {
        val request = RequestOptions()
        titleView.text = LansavelSdk.getInstance().player.getCurrentResource()?.title
        // The 320 px corner radius rounds the cover into a disc.
        request.transform(RoundedCorners(320))
        Glide.with(this).load(programLogo).apply(request)
            .into(findViewById<ImageView>(R.id.program_image))
        // One full turn takes 12000 ms, repeats forever at constant speed and starts at once; the
        // status observer pauses it when the player is not playing.
        discAnimation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.program_image), View.ROTATION, 0f, 359f).setDuration(12000).apply {
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        val progressBar = findViewById<AppCompatSeekBar>(R.id.seekbar_in_player)
        progressBar.setOnSeekBarChangeListener(ProgressSeekListener())
    }

    private fun resetProgressBar(){
        this.launch {
            // getCurrentDuration is in milliseconds, so 5400000 gives 5400 seconds.
            duration = (LansavelSdk.getInstance().player.getCurrentDuration() / 1000).toInt()
            // The limit is 36000 seconds (ten hours); 5400 passes, setting the maximum to 5400 and
            // showing "90:00", while anything longer waits for the next tick to retry.
            if (duration < 10 * 3600) {
                val progressBar = findViewById<AppCompatSeekBar>(R.id.seekbar_in_player)
                progressBar.setMax(duration)
                findViewById<TextView>(R.id.duration_tv).text = formatTime(duration)
            } else {
                // 时间太长时再次触发更新，不影响总体显示
                needsProgressReset = true
            }
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity and reaches the player
     * through the SDK singleton.
     */
    class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only drags by the user seek; the seconds on the bar become milliseconds, so 125
                // seeks to 125000 ms, and each step of a drag sends its own seek.
                LansavelSdk.getInstance().player.seekTo(progress * 1000L)
            }
        }

        override fun onStartTrackingTouch(p0: SeekBar?) {
        }

        override fun onStopTrackingTouch(p0: SeekBar?) {
        }
    }

    @SuppressLint("WrongConstant")
    private fun showPlayListDrawer(drawerLayout: DrawerLayout) {
        drawerLayout.openDrawer(Gravity.START)
        playList.clear()
        val gridView = findViewById<RecyclerView>(R.id.gridview)
        gridView.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        val db = HistoryDatabase.getDatabase(applicationContext)
        // A new adapter replaces the one from any earlier opening, which the content observer then
        // refreshes.
        pagingAudioAdapter = PagingAudioAdapter(this, AudioItemViewHolder.TYPE_PLAYER, db,"invalid")
        findViewById<RecyclerView>(R.id.gridview).adapter = pagingAudioAdapter.withLoadStateFooter(RetryLoadStateAdapter { pagingAudioAdapter.retry() })
        (findViewById<RecyclerView>(R.id.gridview).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // Requires the player to have a current resource that is an Audio.
        val currentAudio = LansavelSdk.getInstance().player.getCurrentResource() as Audio
        // pos 23 gives page 3, and pos 0 to 9 give page 1.
        val pageIndex = currentAudio.pos.div(10) + 1
        // Observers of the old LiveData are removed before that LiveData is swapped for the one
        // the new repository receives.
        pagingLiveData.removeObservers(this)
        val repository = ProgramAudioRepositoryImp(true, pageIndex, MutableLiveData<AudioPage>().also {
            pagingLiveData = it
        })
        // Missing program ids or names fall back to fixed placeholder strings.
        val id = currentAudio.programId ?: "emptyId"
        val name = currentAudio.programName ?: "emptyName"
        viewModel = ProgramInfo(repository, id,name, name)
        // The collector of an earlier opening is cancelled, so only this one feeds the adapter.
        playListJob?.cancel()
        playListJob = lifecycleScope.launchWhenCreated {
            // collectLatest drops the work for an older PagingData as soon as a newer one arrives.
            viewModel.pagingFlow.collectLatest{
                pagingAudioAdapter.submitData(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        databinding.setLifecycleOwner(this)
        // The drawer is looked up once here and captured by the list button's click handler.
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        findViewById<ImageView>(R.id.show_list).setOnClickListener {
            showPlayListDrawer(drawerLayout)
        }
        // titleView and the cover animation must exist before observePlayback, because its
        // callbacks write to them.
        titleView = findViewById(R.id.title)
        controlImageView = findViewById(R.id.play_pause)
        controlImageView.setOnClickListener {
            if (playing) {
                LansavelSdk.getInstance().player.pauseIfPlaying()
            } else {
                LansavelSdk.getInstance().player.resume()
            }
        }
        findViewById<ImageView>(R.id.play_next).setOnClickListener {
            // When not playing, this issues the same resume call the play button uses,
            // before skipping.
            if(playerStatus != PlayerStatus.STATE_PLAYING){
                LansavelSdk.getInstance().player.resume()
            }
            LansavelSdk.getInstance().player.skipToNext()
        }

        // Mirrors the next button, resuming first and then skipping backward.
        findViewById<ImageView>(R.id.play_prev).setOnClickListener {
            if(playerStatus != PlayerStatus.STATE_PLAYING){
                LansavelSdk.getInstance().player.resume()
            }
            LansavelSdk.getInstance().player.skipToPrevious()
        }
        val programLogo = intent.getStringExtra(PlayerActivity.AUDIO_PROGRAM_URL)
        bindProgram(programLogo)
        observePlayback()
    }

    /**
     * The helper gets the application context, not this activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    /**
     * job is cancelled in onDestroy, which ends any coroutine launched through this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Swaps the button background between pause and play images and keeps playing in step; the
     * animation pauses and resumes from its current angle.
     */
    private fun showPlayingStatus(toPlay: Boolean){
        if (toPlay){
            if (::discAnimation.isInitialized) {
                discAnimation.resume()
            }
            controlImageView.background = getDrawable(R.drawable.select_button_pause_in_player)
            playing = true
        } else {
            if (::discAnimation.isInitialized) {
                discAnimation.pause()
            }
            controlImageView.background = getDrawable(R.drawable.select_button_play_in_player)
            playing = false
        }
    }

    override fun onAudioOptionClick(audio: Audio, position: Int, titleView: View) {
        // The clicked audio is located by id in the player's own resource list.
        val list = LansavelSdk.getInstance().player.getResources().map {
            it as Audio
        }
        val index = list.indexOfFirst {
            it.id == audio.id
        }
        // As with next and previous, resume first when not already playing.
        if(playerStatus != PlayerStatus.STATE_PLAYING) {
            LansavelSdk.getInstance().player.resume()
        }
        // Starts that item at the index found, passing the value getListenedDuration gives for it.
        LansavelSdk.getInstance().player.playIndex(index, getListenedDuration(audio))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends a pending progress reset, which would otherwise touch the views of this destroyed
        // activity.
        job.cancel()
    }

    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isOpen) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

}
