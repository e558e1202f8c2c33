package app.core.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lansavel.pandatv.repository.best.BestContentRepository

/**
 * The recommended programs, paged 10 at a time, the banner first.
 */
class PandaBestViewModel(repository: BestContentRepository) : ViewModel() {
    val pagingDataFlow = repository.getBestContentFlow(0, 10).cachedIn(viewModelScope)
}
