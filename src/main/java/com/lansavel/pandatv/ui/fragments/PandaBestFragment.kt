/*
 * Shows a paged grid of audio program cards in two rows that scroll sideways. onCreateView
 * inflates the data-bound layout. onViewCreated then builds a Retrofit-backed repository and a
 * PandaBestViewModel, binds the view model, and sets up the gridview RecyclerView. Two coroutines
 * tied to the view lifecycle then run side by side: one pushes PagingData into the adapter, and
 * the other shows the adapter's refresh state in the loading and error views.
 */
package com.lansavel.pandatv.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.AudioProgramCardAdapter
import app.adapters.RetryLoadStateFooterAdapter
import app.audio.databinding.PandaBestFragmentBinding
import app.audio.program.adapter.EdgeItemDecoration
import app.audio.program.fragment.AudioProgramFragment
import app.core.main.viewmodel.PandaBestViewModel
import com.lansavel.pandatv.R
import com.lansavel.pandatv.network.RetrofitClient
import com.lansavel.pandatv.repository.best.BestContentRepositoryImp
import kotlinx.coroutines.flow.collectLatest

class PandaBestFragment :  AudioProgramFragment() {

    lateinit var viewModel: PandaBestViewModel
    lateinit var dataBinding: PandaBestFragmentBinding
    /**
     * Used by the footer's retry callback and both collectors; it is only assigned in
     * onViewCreated, so any earlier read throws.
     */
    private lateinit var pagingAdapter: AudioProgramCardAdapter


    companion object {
        @JvmStatic
        fun newInstance() =
            PandaBestFragment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_panda_best, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val apiService = RetrofitClient().webservice
        val repository = BestContentRepositoryImp(apiService)
        viewModel = PandaBestViewModel(repository)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        requireView().findViewById<RecyclerView>(R.id.gridview).apply {
            // Two spans with horizontal orientation give two rows that scroll sideways.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        }

        pagingAdapter = AudioProgramCardAdapter(false, this)
        requireView().findViewById<RecyclerView>(R.id.gridview).apply {
            // The footer shows the append load state after the last card, and its retry action
            // asks the paging adapter to repeat the failed load.
            adapter = pagingAdapter.withLoadStateFooter(RetryLoadStateFooterAdapter { pagingAdapter.retry() })
        }

        // Converts dp to pixels, for example at density 2.0, 50 dp becomes 100 px and 4 dp becomes
        // 8 px, with fractions dropped by toInt.
        val horizontalPadding = (50 * resources.displayMetrics.density).toInt()
        val itemSpacing = (4 * resources.displayMetrics.density).toInt()
        requireView().findViewById<RecyclerView>(R.id.gridview).addItemDecoration(
            EdgeItemDecoration(horizontalPadding, itemSpacing)
        )

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the pending submitData when a newer PagingData arrives, so
            // only the latest stream feeds the adapter. The collection ends with the view.
            viewModel.pagingDataFlow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        // Show the loading / error indicators for the current refresh state
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                requireView().findViewById<TextView>(R.id.loading).visibility = if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE

                // Only refresh is checked here, so append failures appear in the footer instead.
                requireView().findViewById<TextView>(R.id.error).visibility =
                    if ((loadStates.refresh is LoadState.Error)) View.VISIBLE else View.GONE
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
