package app.network.flows

import retrofit2.Response

/**
 * The result comes straight from apiService, without safeApiCall or Loading.
 */
class ShareFlow(private val repository: ApiServiceHolderB, private val searchCount: Int) : suspend () -> Response<Any> {
    // 0 fetches the share data, any other value the app share data
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Response<Any> = when (searchCount) {
        0 -> {
            repository.apiService.getShare()
        }
        else -> {
            repository.apiService.getShareApp()
        }
    } as Response<Any>
}
