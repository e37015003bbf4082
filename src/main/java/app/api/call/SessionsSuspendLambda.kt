package app.api.call

import androidx.fragment.app.DialogFragment
import app.ui3.DownloadOptionSheet2
import app.viewmodel.ContentViewModel
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.network.request.TownshipRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Merged coroutine bodies, chosen by kind:
 * 12: search-as-you-type (first = the typed query, second = the SearchActivity): waits a moment and
 *     searches only if the field still holds the same text.
 * 22: after a re-download (first = DownloadOptionSheet2, second = the DownloadVideoTable): reads the
 *     stored row of that episode again, closes the "Series-Detail" loading dialog and redraws the
 *     sheet's SD/HD rows from it.
 * 29: the region picked on the profile form (first = ContentViewModel, second = TownshipRequest):
 *     loads that region's townships.
 */
class SessionsSuspendLambda(
    private val first: Any?,
    private val second: Any?,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            12 -> {
                val query = first as String
                val activity = second as SearchActivity
                delay(SEARCH_DEBOUNCE_MS)
                if (activity.searchText == query) {
                    withContext(Dispatchers.Main) { activity.search(query) }
                }
            }
            22 -> {
                val sheet = first as DownloadOptionSheet2
                val table = second as DownloadVideoTable
                val row = sheet.downloadVideoDao?.getDownloadVideoByMovieIdAndEpisodeId(table.userId, table.movieId, table.episodeId)
                withContext(Dispatchers.Main) {
                    (sheet.childFragmentManager.findFragmentByTag("Series-Detail") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                    sheet.handleDownloadStatus(row)
                }
            }
            29 -> {
                val viewModel = first as ContentViewModel
                viewModel.loadTownship(second as TownshipRequest)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    companion object {
        const val SEARCH_DEBOUNCE_MS = 500L
    }
}
