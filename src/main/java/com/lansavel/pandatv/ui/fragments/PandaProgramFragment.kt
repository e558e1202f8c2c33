/*
 * Shows a horizontally scrolling, two-row, paged grid of audio program items for one program ID.
 * newInstance stores the ID in the fragment arguments and onCreate reads it back. onViewCreated
 * builds the client, repository and view model, then wires the adapter, retry footer and spacing.
 * It then starts two coroutines: one feeds paging data into the adapter, the other toggles the
 * loading and error views from the adapter's refresh state.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.program.databinding.FragmentPandaChannelBinding
import app.adapters.AudioProgramListAdapter
import app.adapters.RetryLoadStateFooterAdapter
import app.audio.program.adapter.SpacingItemDecoration
import app.audio.program.fragment.AudioProgramArgs
import app.audio.program.fragment.AudioProgramFragment
import app.audio.program.viewmodel.ProgramViewModel
import com.lansavel.pandatv.R
import com.lansavel.pandatv.network.RetrofitClient
import com.lansavel.pandatv.repository.program.ProgramContentRepositoryImp
import kotlinx.coroutines.flow.collect

class PandaProgramFragment: AudioProgramFragment() {

    companion object {
        @JvmStatic
        fun newInstance(programID: String): PandaProgramFragment {
            val fragment = PandaProgramFragment()
            val bundle = Bundle().apply {
                putString(AudioProgramArgs.PROGRAM_ID, programID)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only in onCreate from the arguments; without arguments it stays unset and onViewCreated
     * throws when reading it.
     */
    private lateinit var programId: String
    lateinit var viewModel: ProgramViewModel
    lateinit var dataBinding: FragmentPandaChannelBinding
    private lateinit var pagingAdapter: AudioProgramListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // The default applies only when the bundle holds no string under this key.
            programId = it.getString(AudioProgramArgs.PROGRAM_ID, "60166")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_panda_channel, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val client = RetrofitClient().webservice
        val repository = ProgramContentRepositoryImp(client);
        viewModel = ProgramViewModel(repository, programId)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        requireView().findViewById<RecyclerView>(R.id.gridview).layoutManager =
            GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL,false)
        // Only this one literal ID switches the adapter into its special mode.
        val isSpecial = programId == "60168"
        pagingAdapter = AudioProgramListAdapter(isSpecial, this)
        requireView().findViewById<RecyclerView>(R.id.gridview).adapter =
            pagingAdapter.withLoadStateFooter(
                footer = RetryLoadStateFooterAdapter{ pagingAdapter.refresh() }
            )
        // Converts dp to pixels, so at density 2.0 this is 100 px and the next line gives 8 px;
        // toInt truncates any fraction.
        val horizontalSpaceWidth = (resources.displayMetrics.density * 50).toInt()
        val verticalSpaceHeight = (resources.displayMetrics.density * 4).toInt()
        requireView().findViewById<RecyclerView>(R.id.gridview)
            .addItemDecoration(SpacingItemDecoration(horizontalSpaceWidth, verticalSpaceHeight))
        // Tied to the view lifecycle so collection stops when the view is destroyed, and it pauses
        // while the fragment is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.programs.collect { pagingData ->
                pagingAdapter.submitData(pagingData)
            }
        }
        // show the loading and error views while the list refreshes
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only the refresh state is read, so append failures surface through the footer, not
            // the error view.
            pagingAdapter.loadStateFlow.collect { loadStates ->
                requireView().findViewById<TextView>(R.id.loading).visibility =
                    if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.error).visibility =
                    if (loadStates.refresh is LoadState.Error) View.VISIBLE else View.GONE
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
