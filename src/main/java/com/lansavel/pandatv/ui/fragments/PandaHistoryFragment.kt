package com.lansavel.pandatv.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.lansavel.pandatv.R
import com.lansavel.pandatv.history.HistoryDatabase
import com.lansavel.pandatv.network.RetrofitClient
import com.lansavel.pandatv.repository.history.HistoryContentRepositoryImp

import app.adapters.AudioProgramListAdapter
import app.audio.program.databinding.FragmentPandaHistoryBinding
import app.audio.program.adapter.SpacingItemDecoration
import app.audio.program.fragment.AudioProgramFragment
import app.audio.program.history.HistoryContentViewModel

import kotlinx.coroutines.flow.collectLatest

class PandaHistoryFragment : AudioProgramFragment() {
    lateinit var historyContentViewModel : HistoryContentViewModel
    lateinit var dataBinding: FragmentPandaHistoryBinding
    private lateinit var pagingAdapter: AudioProgramListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        dataBinding =
            DataBindingUtil.inflate(inflater,R.layout.fragment_panda_history, container, false)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Everything below runs only while the fragment has a context, including the super call at
        // the end.
        if (context != null) {
            val serviceApi = RetrofitClient().webservice
            val database = HistoryDatabase.getDatabase(context!!)

            val historyContentRepository = HistoryContentRepositoryImp(serviceApi, database)

            historyContentViewModel = HistoryContentViewModel(historyContentRepository,"forHistoryQuery")

            dataBinding.setViewModel(historyContentViewModel)//bind the viewmodel to the layout
            dataBinding.lifecycleOwner = this//setup the data binding to fragment, so we can use the data observe and viewmodel in layout

            // With HORIZONTAL orientation the span count of 2 means two rows, and the grid scrolls
            // sideways.
            view.findViewById<RecyclerView>(R.id.gridview).layoutManager= GridLayoutManager(activity,2,GridLayoutManager.HORIZONTAL,false)
            pagingAdapter = AudioProgramListAdapter(true,this)
            (view.findViewById<RecyclerView>(R.id.gridview).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            view.findViewById<RecyclerView>(R.id.gridview).adapter= pagingAdapter
            // Spacing is given in dp and converted to pixels and truncated. At density 2.0 this is
            // 100 px horizontally and 8 px vertically, and at 1.5 it is 75 px and 6 px.
            val horizontalSpacing = (50 * resources.displayMetrics.density).toInt()
            val verticalSpacing = (4 * resources.displayMetrics.density).toInt()
            // 应用自定义的ItemDecoration
            view.findViewById<RecyclerView>(R.id.gridview).addItemDecoration(SpacingItemDecoration(horizontalSpacing,verticalSpacing))

            // feed the paged history into the adapter
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // collectLatest cancels a pending submitData when a newer PagingData arrives, so
                // only the latest history is shown. launchWhenStarted suspends collection while
                // the view is below STARTED, and the collection ends with the view.
                historyContentViewModel.historyFlow.collectLatest{
                    pagingAdapter.submitData(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                pagingAdapter.loadStateFlow.collectLatest {
                }
            }

            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /***
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(): PandaHistoryFragment {
            return PandaHistoryFragment()
        }
    }
}
