package app.model

import androidx.paging.PagingData
import com.lansavel.pandatv.data.model.entities.PandaAudioProgram
import kotlinx.coroutines.flow.Flow

/**
 * Programs found by a search, paged.
 */
interface SearchResults {
    val pagingData: Flow<PagingData<PandaAudioProgram>>
}
