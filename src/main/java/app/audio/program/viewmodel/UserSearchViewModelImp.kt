package app.audio.program.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.model.SearchResults
import com.lansavel.pandatv.repository.search.user.UserSearchRepository

/**
 * The programs found for the typed text, 20 a page as the search returns them.
 */
class UserSearchViewModelImp(repository: UserSearchRepository) : ViewModel(), SearchResults {
    override val pagingData = repository.searchPrograms(1, 20).cachedIn(viewModelScope)
}
