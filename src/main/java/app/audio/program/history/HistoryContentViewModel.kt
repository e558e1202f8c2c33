package app.audio.program.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lansavel.pandatv.repository.program.ProgramContentRepository

/**
 * The programs listened to, newest visit first, paged 10 at a time.
 */
class HistoryContentViewModel(repository: ProgramContentRepository, query: String) : ViewModel() {
    val historyFlow = repository.getProgramContentAsFlow(query, 1, 10).cachedIn(viewModelScope)
}
