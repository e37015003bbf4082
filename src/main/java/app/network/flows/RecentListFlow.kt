/*
 * Runs one of two endpoints chosen by searchCount and returns its raw Response cast to
 * Response<Any>. There is no loading state and no safeApiCall wrapping.
 */
package app.network.flows

import retrofit2.Response

import com.lorrovia.yatha.network.request.EmptyRequest

class RecentListFlow(private val repository: SessionRepository, private val searchCount: Int) : suspend () -> Response<Any> {
    // 0 clears the recent list, any other value fetches it
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Response<Any> = when (searchCount) {
        0 -> {
            // A new EmptyRequest is built on every invocation, so no request state carries over.
            repository.apiService.recentAllDelete(EmptyRequest())
        }
        else -> {
            repository.apiService.getRecentList()
        }
    } as Response<Any>
}
