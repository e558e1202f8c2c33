package app.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lansavel.pandatv.repository.audio.ProgramAudioRepository

/**
 * One audio program: its name and detail for the header, and its audios paged 10 at a time.
 */
class ProgramInfo(
    repository: ProgramAudioRepository,
    val programId: String,
    val name: String,
    val detail: String?
) : ViewModel() {
    val pagingFlow = repository.getProgramAudioAsFlow(programId, 1, 10).cachedIn(viewModelScope)
}
