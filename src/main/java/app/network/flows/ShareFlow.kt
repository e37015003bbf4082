package app.network.flows

/**
 * The result comes straight from apiService, without safeApiCall or Loading.
 */
class ShareFlow(private val repository: ShareRepository, private val searchCount: Int) {
    // 0 fetches the share data, any other value the app share data
    suspend operator fun invoke() = when (searchCount) {
        0 -> {
            repository.apiService.getShare()
        }
        else -> {
            repository.apiService.getShareApp()
        }
    }
}
