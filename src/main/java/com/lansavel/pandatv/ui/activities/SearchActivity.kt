/*
 * Runs a TV search screen: an on-screen letter keyboard fills a text field, and each change to
 * that text either shows a horizontally paged hot-search grid (when the field is empty) or builds
 * a fresh user-search view model for the new text and streams its pages into a vertical result
 * grid. Both grids share the loading, error and empty-result hint views, so whichever adapter
 * emits a load state last decides what they show. Keyboard presses only edit the field; the search
 * itself is driven by the TextWatcher that reacts to those edits.
 */
package com.lansavel.pandatv.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.audio.databinding.SearchActivityBinding
import app.adapters.AudioProgramListAdapter
import app.adapters.ItemSpacingDecoration
import app.adapters.KeyboardAdapter
import app.adapters.RetryLoadStateFooterAdapter
import app.audio.program.adapter.GridItemDecoration
import app.audio.program.adapter.SpacingItemDecoration
import app.audio.program.viewmodel.HotSearchViewModelImp
import app.audio.program.viewmodel.UserSearchViewModelImp

import com.lansavel.pandatv.R
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import com.lansavel.pandatv.network.PandaApi
import com.lansavel.pandatv.network.RetrofitClient
import com.lansavel.pandatv.repository.search.hot.HotSearchRepositoryImp
import com.lansavel.pandatv.repository.search.user.UserSearchRepositoryImp
import com.lansavel.pandatv.ui.adapters.OnAudioProgramClickListener
import com.lansavel.pandatv.ui.adapters.OnKeyBoardClickListener

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class SearchActivity : AppCompatActivity(), OnKeyBoardClickListener,
    OnAudioProgramClickListener {
    lateinit var hotSearchAdapter: AudioProgramListAdapter
    lateinit var userSearchAdapter: AudioProgramListAdapter
    lateinit var hotSearchViewModelImp: HotSearchViewModelImp
    lateinit var userSearchViewModelImp: UserSearchViewModelImp
    lateinit var databinding: SearchActivityBinding
    private var searchJob: Job? = null

    /**
     * Handles a click on a program in either grid, since both adapters are given this activity as
     * their listener, and passes the clicked image and title views on to
     * AudioProgramActivity.start.
     */
    override fun onProgramClick(
        audioProgram: PandaAudioProgram,
        imageView: View,
        titleView: View
    ) {
        AudioProgramActivity.start(this, audioProgram, imageView, titleView);
    }

    /**
     * Declared above the init block so it is already created when init fills it, because Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val keyboardItems: MutableList<String> = mutableListOf()

    /**
     * Builds 30 keys: 26 letters, two symbols and two action labels. onKeyClick treats the last
     * two indexes, 28 and 29, as delete and clear by position, so they must stay at the end of the
     * list.
     */
    init {
        for (letter in 'A'..'Z') {
            keyboardItems.add(letter.toString())
        }
        keyboardItems.add(":")
        keyboardItems.add("?")
        keyboardItems.add("删除")
        keyboardItems.add("清空")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        databinding.lifecycleOwner = this

        // Five columns over 30 keys gives six rows.
        findViewById<RecyclerView>(R.id.key_board).layoutManager = GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.key_board).adapter = KeyboardAdapter(keyboardItems, this)
        // Spacing is given in dp and converted to pixels, e.g. 16 at density 2.0 becomes 32 px.
        findViewById<RecyclerView>(R.id.key_board).addItemDecoration(
            ItemSpacingDecoration(
                (16 * resources.displayMetrics.density).toInt(),
                (12 * resources.displayMetrics.density).toInt()
            )
        )

        findViewById<EditText>(R.id.search_keyword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 在文本变化之前调用
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 获取最新的文本内容
                val newText = s.toString()
                // Empty text, reached through clear or by deleting the last letter, switches back
                // to the hot-search grid and always hides the empty-result hint.
                if(newText.isEmpty()) {
                    findViewById<RecyclerView>(R.id.hot_search_gridview).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.user_search_gridview).visibility = View.INVISIBLE
                    findViewById<BrowseFrameLayout>(R.id.user_search_browse_layout).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.result_hint).text = "热门搜索"
                    findViewById<TextView>(R.id.empty_search).visibility = View.GONE
                }else {
                    findViewById<RecyclerView>(R.id.hot_search_gridview).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.user_search_gridview).visibility = View.VISIBLE
                    findViewById<BrowseFrameLayout>(R.id.user_search_browse_layout).visibility = View.VISIBLE

                    // The old observer is detached before the value is reset to false, so a true
                    // left over from the previous query never reaches the hint. Re-observing then
                    // delivers the current false, and later values follow whatever the new
                    // repository sets on emptyState.
                    emptyState.removeObserver(emptyObserver)
                    emptyState.value = false
                    findViewById<TextView>(R.id.empty_search).visibility = View.GONE
                    // A new view model and repository are created on every change, each bound to
                    // that exact text, so the paging stream below always belongs to the latest
                    // query.
                    userSearchViewModelImp =
                        UserSearchViewModelImp(UserSearchRepositoryImp(api, newText, emptyState))
                    emptyState.observe(this@SearchActivity, emptyObserver)

                    findViewById<RecyclerView>(R.id.user_search_gridview).smoothScrollToPosition(0)
                    // Every keystroke starts another collector here, so the one for the earlier
                    // text is cancelled first.
                    searchJob?.cancel()
                    // launchWhenCreated suspends collection while the lifecycle is below CREATED,
                    // and collectLatest drops an unfinished submitData when a newer page set
                    // arrives.
                    searchJob = lifecycleScope.launchWhenCreated {
                        userSearchViewModelImp.pagingData.collectLatest { data ->
                            userSearchAdapter.submitData(data);

                        }
                    }

                    findViewById<TextView>(R.id.result_hint).text = "搜索 \"${newText}\" 的结果"
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // 在文本变化之后调用
            }
        })

        //获取热门搜索数据
        hotSearchViewModelImp = HotSearchViewModelImp(HotSearchRepositoryImp(api))
        // Hands the hot-search view model to the layout as its searchResults binding variable.
        databinding.searchResults = hotSearchViewModelImp

        // HORIZONTAL with a span of 2 lays the hot results out as two rows that scroll sideways.
        findViewById<RecyclerView>(R.id.hot_search_gridview).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        hotSearchAdapter = AudioProgramListAdapter(true , this)
        // The footer's retry lambda calls retry on the same adapter, so a failed page load is
        // repeated by that adapter's paging source.
        findViewById<RecyclerView>(R.id.hot_search_gridview).adapter = hotSearchAdapter.withLoadStateFooter(
            footer = RetryLoadStateFooterAdapter { hotSearchAdapter.retry() }
        )

        findViewById<RecyclerView>(R.id.hot_search_gridview).addItemDecoration(
            SpacingItemDecoration(
                (20 * resources.displayMetrics.density).toInt(),
                (4 * resources.displayMetrics.density).toInt()
            )
        )

        lifecycleScope.launchWhenCreated {
            hotSearchViewModelImp.pagingData.collectLatest { data ->
                hotSearchAdapter.submitData(data)
            }
        }

        // Shares the loading and error views with the user-search collector below, so the most
        // recent refresh state from either adapter wins.
        lifecycleScope.launchWhenCreated {
            hotSearchAdapter.loadStateFlow.collectLatest { loadState ->

                findViewById<TextView>(R.id.loading).visibility = if (loadState.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.error).visibility = if (loadState.refresh is LoadState.Error) View.VISIBLE else View.GONE

            }
        }

        // Two vertical columns; onItemFocused relies on this span, so one row step is a change of
        // 2 in position.
        findViewById<RecyclerView>(R.id.user_search_gridview).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        userSearchAdapter = AudioProgramListAdapter(true , this)
        findViewById<RecyclerView>(R.id.user_search_gridview).adapter = userSearchAdapter.withLoadStateFooter(
                    footer = RetryLoadStateFooterAdapter { userSearchAdapter.retry() }
                )

        findViewById<RecyclerView>(R.id.user_search_gridview).addItemDecoration(
            GridItemDecoration(
                (20 * resources.displayMetrics.density).toInt(),
                (8 * resources.displayMetrics.density).toInt()
            )
        )

        lifecycleScope.launchWhenCreated {
            userSearchAdapter.loadStateFlow.collectLatest { loadState ->

                findViewById<TextView>(R.id.loading).visibility = if (loadState.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.error).visibility = if (loadState.refresh is LoadState.Error) View.VISIBLE else View.GONE

            }
        }

        // Starts hidden so the first screen shows only hot searches until text is entered.
        findViewById<BrowseFrameLayout>(R.id.user_search_browse_layout).visibility = View.INVISIBLE
    }

    /**
     * Every edit made here fires the TextWatcher, so each key press starts a new search or a
     * return to hot searches.
     */
    override fun onKeyClick(index: Int) {
        val content = findViewById<EditText>(R.id.search_keyword)

        var oldString = content.text.toString()
        if(index == keyboardItems.size - 1) {
            findViewById<EditText>(R.id.search_keyword).text.clear()
            // 清空
        } else if(index == keyboardItems.size - 2) {
            // Drops the last character, e.g. "ABC" becomes "AB"; an empty field is left unchanged.
            if(oldString.isNotEmpty()) {
                // 创建一个新的字符串，去掉最后一个字符
                val newString = content.text.toString().substring(0, oldString.length - 1)
                findViewById<EditText>(R.id.search_keyword).setText(newString)
            }
            // 删除
        } else {
            // Letter and symbol keys each add one character, so checking for exactly 15 stops
            // input at 15.
            if (oldString.length == 15) {
                Toast.makeText(this, "最多输入15个字符", Toast.LENGTH_SHORT).show()
                return
            }
            findViewById<EditText>(R.id.search_keyword).append(keyboardItems[index])
        }
    }

    /**
     * Holds the previous focused index in the result grid; -1 means there is no previous index
     * yet.
     */
    private var lastFocusPosition = -1

    // Scrolls the result grid one row ahead when focus moves by a full row
    override fun onItemFocused(indexInLayout: Int) {
        // While the result grid is hidden the position is reset, so the first focus after it
        // reappears is only recorded and does not scroll.
        if(findViewById<RecyclerView>(R.id.user_search_gridview).visibility == View.VISIBLE) {
            if(lastFocusPosition == -1) {
                lastFocusPosition = indexInLayout
                return
            }

            val delta = indexInLayout - lastFocusPosition
            // A delta of 2 is a move one row down, e.g. from 4 to 6 scrolls to 8, revealing the
            // next row ahead of focus. A move one row up from 6 to 4 scrolls to 2, and the lower
            // bound is clamped at 0.
            if(delta == 2) {
                findViewById<RecyclerView>(R.id.user_search_gridview).scrollToPosition(indexInLayout + 2);
            } else if(delta == -2) {
                findViewById<RecyclerView>(R.id.user_search_gridview).scrollToPosition(
                    if (indexInLayout >= 2) indexInLayout - 2 else 0
                )
            }

            lastFocusPosition = indexInLayout
        } else {
            lastFocusPosition = -1
        }
    }

    /**
     * Shared with each new UserSearchRepositoryImp; only emptyObserver reads it to toggle the
     * empty-result hint.
     */
    private var emptyState: MutableLiveData<Boolean> = MutableLiveData()

    private var emptyObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            findViewById<TextView>(R.id.empty_search).visibility = if(value) View.VISIBLE else View.GONE
        }
    }

    /**
     * Created while the activity is constructed, so it is ready before onCreate passes it to both
     * repositories.
     */
    var api: PandaApi = RetrofitClient().webservice
}
