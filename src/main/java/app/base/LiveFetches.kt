/*
 * Extension functions on BaseViewModel that forward to its repository. The paged and category
 * lookups come back as liveData builders. The id-list lookups are suspend functions that strip
 * null ids first. Each *List function is a second name for a *Page function or for fetchVideos,
 * and passes its arguments through unchanged.
 */
package app.base

import androidx.lifecycle.liveData

/*
 * The SDK's LiveData and id-list calls over the view model's ContentRepository. Each LiveData runs
 * its request when it becomes active and emits one LansavelResponse.
 */

fun BaseViewModel.fetchCategories(pid: String, audio: Boolean) = liveData { emit(repository.loadCategories(pid, audio)) }

fun BaseViewModel.fetchVideos(cid: String, page: Int, pageSize: Int) =
    liveData { emit(repository.loadVideoResourcePage(cid, page, pageSize)) }

/**
 * Same request as fetchVideos. Each call builds a new LiveData, so two calls give two separate
 * requests.
 */
fun BaseViewModel.fetchVideoList(cid: String, page: Int, pageSize: Int) = fetchVideos(cid, page, pageSize)

fun BaseViewModel.fetchVideoPage(pid: String, page: Int, pageSize: Int) =
    liveData { emit(repository.loadVideoPage(pid, page, pageSize)) }

fun BaseViewModel.fetchVideoProgramPage(cid: String, page: Int, pageSize: Int) =
    liveData { emit(repository.loadVideoProgramPage(cid, page, pageSize)) }

fun BaseViewModel.fetchVideoProgramList(cid: String, page: Int, pageSize: Int) = fetchVideoProgramPage(cid, page, pageSize)

fun BaseViewModel.fetchAudioPage(pid: String, page: Int, pageSize: Int) =
    liveData { emit(repository.loadAudioPage(pid, page, pageSize)) }

fun BaseViewModel.fetchAudioList(pid: String, page: Int, pageSize: Int) = fetchAudioPage(pid, page, pageSize)

fun BaseViewModel.fetchAudioProgramPage(cid: String, page: Int, pageSize: Int) =
    liveData { emit(repository.loadAudioProgramPage(cid, page, pageSize)) }

fun BaseViewModel.fetchAudioProgramList(cid: String, page: Int, pageSize: Int) = fetchAudioProgramPage(cid, page, pageSize)

/**
 * filterNotNull keeps the order and any duplicates, so ["a", null, "a"] becomes ["a", "a"]; an
 * all-null list reaches the repository as an empty list.
 */
suspend fun BaseViewModel.fetchPlayableAudios(ids: List<String?>) = repository.loadPlayableAudios(ids.filterNotNull())

suspend fun BaseViewModel.fetchVideoDetails(ids: List<String?>) = repository.loadVideoDetails(ids.filterNotNull())

suspend fun BaseViewModel.fetchAudioPrograms(ids: List<String?>) = repository.loadAudioPrograms(ids.filterNotNull())

suspend fun BaseViewModel.fetchVideoUrls(ids: List<String?>) = repository.loadVideoUrls(ids.filterNotNull())
