package app.audio.program.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lansavel.pandatv.repository.program.ProgramContentRepository

/**
 * The programs of one channel, paged 10 at a time.
 */
class ProgramViewModel(repository: ProgramContentRepository, programId: String) : ViewModel() {
    val programs = repository.getProgramContentAsFlow(programId, 1, 10).cachedIn(viewModelScope)
}
