package app.audio.program.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.model.SearchResults
import com.lansavel.pandatv.repository.search.hot.HotSearchRepository

/**
 * The hot-search programs shown while no text is typed.
 */
class HotSearchViewModelImp(repository: HotSearchRepository) : ViewModel(), SearchResults {
    override val pagingData = repository.getHotSearchAsFlow(1, 10).cachedIn(viewModelScope)
}
