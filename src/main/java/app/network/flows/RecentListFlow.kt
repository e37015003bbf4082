package app.network.flows

import com.lorrovia.yatha.network.request.EmptyRequest

/**
 * Returns the raw service result: no Loading emission and no safeApiCall wrapping here.
 */
class RecentListFlow(private val repository: SessionRepository, private val searchCount: Int) {
    // 0 clears the recent list, any other value fetches it
    suspend operator fun invoke() = when (searchCount) {
        0 -> {
            repository.apiService.recentAllDelete(EmptyRequest())
        }
        else -> {
            repository.apiService.getRecentList()
        }
    }
}
