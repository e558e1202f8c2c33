/*
 * Shows one audio program's header and a paged list of its audios, and drives the shared
 * LansavelSdk player from a play-all button and from taps on list items. onCreate reads the
 * program from the extras that start puts in the intent, then builds ProgramAudioRepositoryImp and
 * ProgramInfo, whose pagingFlow feeds PagingAudioAdapter. The same pagingLiveData handed to the
 * repository delivers AudioPage values, which are merged into audioList so playback can use every
 * audio loaded so far. Player status events update playbackState and the button, and
 * openPlayerOnPlaying links a play request made here to opening PlayerActivity on the next playing
 * status.
 */
package com.lansavel.pandatv.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.adapters.RetryLoadStateAdapter
import app.audio.databinding.AudioProgramActivityBinding
import app.audio.program.adapter.AudioItemViewHolder
import app.model.ProgramInfo
import app.player.state.AudioPage

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lansavel.opensdk.player.LansavelSdk
import com.lansavel.pandatv.R
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.extension.currentProgram
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.pandatv.repository.audio.ProgramAudioRepositoryImp
import com.lansavel.pandatv.ui.adapters.AudioActionHelper
import com.lansavel.pandatv.ui.adapters.PagingAudioAdapter
import com.lansavel.playback.model.Audio
import com.lansavel.playback.model.PlayContentChangeEvent
import com.lansavel.playback.model.PlayerStatus

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

/**
 * Values of playbackState. The status observer in observePlayback is the only place that writes
 * them, and playAll reads them to choose between starting, pausing and resuming.
 */
private const val STATUS_INITIAL = 0
private const val STATUS_PLAYING = 1
private const val STATUS_PAUSED = 2

class AudioProgramActivity: AppCompatActivity(), CoroutineScope, AudioActionHelper {

    companion object {
        /**
         * start writes these keys and onCreate reads them, so both must use the same value.
         * onCreate reads AUDIO_PROGRAM directly, which holds the same value as audioProgramKey().
         */
        private var AUDIO_PROGRAM = "a_p"
        private var AUDIO_PROGRAM_ID = "a_p_id"
        private var AUDIO_PROGRAM_URL = "a_p_url"
        private var AUDIO_PROGRAM_NAME = "a_p_name"
        private var AUDIO_PROGRAM_DETAIL = "a_p_detail"

        /**
         * The context is cast to Activity to build the scene transition, so calling this with a
         * non-Activity context throws ClassCastException. The two views become shared elements
         * under the names that onCreate later sets on program_image and program_name.
         */
        fun start(context: Context, audioProgram: PandaAudioProgram, image: View, title: View) {
            Intent(context, AudioProgramActivity::class.java).apply {
                putExtra(idKey(), audioProgram.id)
                putExtra(urlKey(), audioProgram.programLogo)
                putExtra(nameKey(), audioProgram.programName)
                putExtra(detailKey(), audioProgram.programDetails)
                putExtra(audioProgramKey(), audioProgram)
                val imagePair = Pair.create<View, String>(image, animationImage())
                val titlePair = Pair.create<View, String>(title, animationTitle())
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, imagePair, titlePair)
                context.startActivity(this, option.toBundle())
            }

        }

        /**
         * Shared-element transition names. They must match on the calling screen's views and on
         * this screen's views, or the image and title will not animate between them.
         */
        private var ANIMATION_IMAGE = "from_list_to_program_image"
        private var ANIMATION_TITLE = "from_list_to_program_title"

        fun animationImage() = ANIMATION_IMAGE
        fun animationTitle() = ANIMATION_TITLE

        fun audioProgramKey() = AUDIO_PROGRAM
        fun idKey() = AUDIO_PROGRAM_ID
        fun urlKey() = AUDIO_PROGRAM_URL
        fun nameKey() = AUDIO_PROGRAM_NAME
        fun detailKey() = AUDIO_PROGRAM_DETAIL
    }

    /**
     * The CoroutineScope that this class implements runs on the main thread under this job. The
     * collectors in onCreate use lifecycleScope instead.
     */
    val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    /**
     * Audios from every page delivered so far, kept in list order. playAll and onAudioOptionClick
     * hand this list and a position in it to the player.
     */
    private val audioList = mutableListOf<Audio>()
    private val pagingLiveData: MutableLiveData<AudioPage> = MutableLiveData<AudioPage>()
    private lateinit var databinding: AudioProgramActivityBinding
    private lateinit var imageView: ImageView
    private lateinit var viewModel: ProgramInfo
    private lateinit var pagingAudioAdapter: PagingAudioAdapter
    private lateinit var programLogo: String
    private lateinit var programId: String
    /**
     * Set only by a play or resume request made from this screen. The next STATE_PLAYING event
     * opens PlayerActivity and clears the flag.
     */
    private var openPlayerOnPlaying = false
    /**
     * Lowered only when a page numbered below startPage arrives and is prepended to audioList.
     */
    private var currentPage = 1
    private lateinit var currentPandaAudioProgram: PandaAudioProgram

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes onCreate throw when the URL extra is absent. The id is stored as an Int, so
        // it falls back to 0 when missing and is turned into a string for the repository,
        // ProgramInfo and the adapter.
        programLogo = intent.getStringExtra(urlKey())!!
        programId = intent.getIntExtra(idKey(), 0).toString()

        databinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_audio_program
        )
        databinding.setLifecycleOwner(this)


        currentPandaAudioProgram = intent.getParcelableExtra(AUDIO_PROGRAM)!!
        // startPage goes to the repository, and the page observer also uses it to decide whether a
        // page is appended to or prepended to audioList.
        val startPage = initialPage(programId)
        val repository = ProgramAudioRepositoryImp(false, startPage, pagingLiveData)
        viewModel = ProgramInfo(
            repository,
            programId,
            intent.getStringExtra(nameKey())!!,
            intent.getStringExtra(detailKey())
        )
        databinding.audioProgram = viewModel

        imageView = findViewById(R.id.program_image)
        ViewCompat.setTransitionName(imageView, animationImage())

        loadImage(imageView, programLogo)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.program_name), animationTitle())

        val programRecyclerView = findViewById<RecyclerView>(R.id.gridview)
        // A span count of 1 lays the grid out as a single vertical column.
        programRecyclerView.setLayoutManager(GridLayoutManager(this, 1, RecyclerView.VERTICAL, false))
        val database = HistoryDatabase.getDatabase(this.applicationContext)
        pagingAudioAdapter = PagingAudioAdapter(this, AudioItemViewHolder.TYPE_PROGRAM, database, programId)
        // The footer shows the append load state, and its retry action asks the adapter to retry
        // the failed load.
        programRecyclerView.setAdapter(
            pagingAudioAdapter.withLoadStateFooter(
                RetryLoadStateAdapter {
                    pagingAudioAdapter.retry()
                }
            )
        )
        (programRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<LinearLayout>(R.id.play_all_control).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                playAll()
            }
        })

        // Collect from the ViewModel's public pagingFlow field. Collecting from
        // this pager streams PagingData to the PagingDataAdapter, for display in the UI.
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels a pending submitData when newer PagingData arrives, so only
            // the latest generation reaches the adapter.
            viewModel.pagingFlow.collectLatest { pagingData ->
                // Submit the PagingData object to the adapter
                pagingAudioAdapter.submitData(pagingData)
            }
        }

        lifecycleScope.launchWhenCreated {
            // Pages numbered at or above startPage are appended; earlier pages go to the front.
            // With startPage 1, pages 1 and then 2 are appended in turn, so audioList matches list
            // order. The !! throws if a null page is posted.
            pagingLiveData.observe(this@AudioProgramActivity, object : Observer<AudioPage> {
                override fun onChanged(page: AudioPage?) {
                    val pageNumber = page!!.page
                    if (pageNumber >= startPage){
                        audioList.addAll(page.audioList)
                    }else {
                        currentPage = pageNumber
                        audioList.addAll(0, page.audioList)
                    }
                }
            })
        }

        lifecycleScope.launchWhenCreated {
            // The loading and error views follow only the refresh state, while append failures
            // show in the retry footer. A refresh error also shows its message in a toast, and an
            // APIFailedException adds its response code and message to the error text.
            pagingAudioAdapter.loadStateFlow.collectLatest { loadStates ->
                findViewById<TextView>(R.id.loading).visibility =
                    if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.error).visibility =
                    if (loadStates.refresh is LoadState.Error) View.VISIBLE else View.GONE

                if (loadStates.refresh is LoadState.Error){
                    val throwable = (loadStates.refresh as LoadState.Error).error
                    throwable.message?.let {
                        Toast.makeText(this@AudioProgramActivity, it, Toast.LENGTH_LONG).show()
                    }
                    if (throwable is APIFailedException){
                        findViewById<TextView>(R.id.error).text = "出错了：code = ${throwable.baseResponse.code}, Msg = ${throwable.baseResponse.msg}"
                    }
                }
            }
        }

        observePlayback()
    }

    // Paging always starts from the first page.
    private fun initialPage(programId: String): Int {
        return 1
    }



    /**
     * Does nothing until at least one page has reached audioList. INITIAL starts the list from the
     * first item and sets openPlayerOnPlaying. The other states toggle pause and resume without
     * opening the player screen.
     */
    private fun playAll(){
        if (audioList.size == 0){
            Toast.makeText(this, "数据还未取回，请稍等~", Toast.LENGTH_LONG).show()
            return
        }
        when(playbackState){
            STATUS_INITIAL ->{
                LansavelSdk.getInstance().player.playAudios(audioList, 0)
                openPlayerOnPlaying = true
                // The current program is recorded on every play request from this screen, here and
                // in onAudioOptionClick.
                currentProgram = currentPandaAudioProgram
            }
            STATUS_PLAYING -> {
                LansavelSdk.getInstance().player.pauseIfPlaying()
                openPlayerOnPlaying = false
            }
            STATUS_PAUSED -> {
                LansavelSdk.getInstance().player.resume()
                openPlayerOnPlaying = false
            }
            else -> { Toast.makeText(this, "状态不正确", Toast.LENGTH_LONG).show() }
        }

    }

    /**
     * Starts as STATUS_INITIAL, so the first tap on play-all starts the list from its first audio.
     */
    private var playbackState = STATUS_INITIAL

    private fun observePlayback(){

        // On any change of content, the adapter recomputes the listened state and rebinds every
        // row.
        LansavelSdk.getInstance().player.observeContentChange(this, object : androidx.lifecycle.Observer<PlayContentChangeEvent> {
            override fun onChanged(contentChange: PlayContentChangeEvent?) {
                pagingAudioAdapter.refreshAudioListened()
                pagingAudioAdapter.notifyDataSetChanged()
            }
        })

        // Playing and paused states count for this screen only when the current resource belongs
        // to this program. For example, with program id 12 and resource programId "12",
        // STATE_PLAYING sets STATUS_PLAYING and the pause label. A resource from another program
        // resets the button to play-all, so the next tap starts this program's list rather than
        // pausing the other one.
        LansavelSdk.getInstance().player.observeStatus(this, object : androidx.lifecycle.Observer<PlayerStatus> {
            override fun onChanged(playbackStatus: PlayerStatus?) {
                if (playbackStatus != null) {

                    when (playbackStatus) {
                        PlayerStatus.STATE_PLAYING -> {
                            val currentResource = LansavelSdk.getInstance().player.getCurrentResource()
                            // Falling back to "empty" makes a missing resource count as another
                            // program's, since it cannot match a numeric id string.
                            val currentPlayingProgramId = currentResource?.programId ?: "empty"

                            if (currentPandaAudioProgram.id.toString().equals(currentPlayingProgramId)){
                                findViewById<ImageView>(R.id.play_btn_img).background = getDrawable(R.drawable.pause_in_button)
                                findViewById<TextView>(R.id.play_btn_tv).text = "暂停播放"
                                playbackState = STATUS_PLAYING
                            }else {
                                findViewById<ImageView>(R.id.play_btn_img).background = getDrawable(R.drawable.play_all_in_button)
                                findViewById<TextView>(R.id.play_btn_tv).text = "全部播放"
                                playbackState = STATUS_INITIAL
                            }
                            // openPlayerOnPlaying is set only by a play request from this screen.
                            // Clearing it here means the player screen opens once, on the first
                            // STATE_PLAYING after that request, and not on later status changes.
                            if (openPlayerOnPlaying){
                                PlayerActivity.start(this@AudioProgramActivity, programLogo)
                                openPlayerOnPlaying = false
                            }
                        }
                        PlayerStatus.STATE_PAUSED -> {
                            val currentResource = LansavelSdk.getInstance().player.getCurrentResource()
                            val currentPlayingProgramId = currentResource?.programId ?: "empty"
                            if (currentPandaAudioProgram.id.toString().equals(currentPlayingProgramId)){
                                findViewById<ImageView>(R.id.play_btn_img).background = getDrawable(R.drawable.play_all_in_button)
                                findViewById<TextView>(R.id.play_btn_tv).text = "继续播放"
                                playbackState = STATUS_PAUSED
                            }else {
                                findViewById<ImageView>(R.id.play_btn_img).background = getDrawable(R.drawable.play_all_in_button)
                                findViewById<TextView>(R.id.play_btn_tv).text = "全部播放"
                                playbackState = STATUS_INITIAL
                            }
                        }
                        // An undefined player state resets the button and rebinds every row.
                        PlayerStatus.STATE_UNDEFINED -> {
                            findViewById<ImageView>(R.id.play_btn_img).background = getDrawable(R.drawable.play_all_in_button)
                            findViewById<TextView>(R.id.play_btn_tv).text = "全部播放"
                            playbackState = STATUS_INITIAL
                            pagingAudioAdapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }

                // Runs for every status, null included, so the spinner shows only while the player
                // is buffering or connecting.
                findViewById<ProgressBar>(R.id.preparing_to_play).visibility = when {
                    playbackStatus == PlayerStatus.STATE_BUFFERING ||
                            playbackStatus == PlayerStatus.STATE_CONNECTING -> View.VISIBLE
                    else -> View.GONE
                }

            }
        })
    }

    private fun loadImage(imageView: ImageView, url: String) {
        // RoundedCorners takes the corner radius in pixels.
        val options = RequestOptions().transform(RoundedCorners(50))
        Glide.with(this).load(url)
            .placeholder(R.drawable.ic_menu_gallery)
            .apply(options)
            .into(imageView)
    }

    /**
     * Returns the application context to callers of AudioActionHelper rather than this activity.
     */
    override fun getContext(): Context {
        return this.applicationContext
    }

    override fun onAudioOptionClick(audio: Audio, index: Int, titleView: View) {
        // The index argument is not used. The position is looked up in audioList by audio id, and
        // an audio not yet in audioList gives -1 and a toast.
        val position = audioList.indexOfFirst { it.id == audio.id }
        if (position == -1){
            Toast.makeText(this, "播放内容查找失败", Toast.LENGTH_LONG).show()
            return
        }

        val currentResource = LansavelSdk.getInstance().player.getCurrentResource()
        // Tapping the audio that is already loaded opens the player screen if it is playing, and
        // resumes it otherwise. The player screen is opened here at once, so only the other two
        // requests leave it to the next playing status.
        if (currentResource?.id == audio.id) {
            if (LansavelSdk.getInstance().player.isPlaying()) {
                PlayerActivity.start(this, programLogo)
            }else {
                LansavelSdk.getInstance().player.resume()
                openPlayerOnPlaying = true
            }
        }else {
            // Replaces the player's queue with the whole loaded list, starting at the tapped audio
            // and passing its listened duration as the third argument.
            LansavelSdk.getInstance().player.playAudios(audioList, position, getListenedDuration(audio))
            openPlayerOnPlaying = true
        }
        currentProgram = currentPandaAudioProgram
    }

    /**
     * Both overrides only defer to the default implementations in AudioActionHelper.
     */
    override fun getListenedDuration(audio: Audio): Long {
        return super.getListenedDuration(audio)
    }

    override fun getCurrentAudio(): Audio? {
        return super.getCurrentAudio()
    }
}
