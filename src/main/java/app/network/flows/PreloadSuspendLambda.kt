package app.network.flows

class PreloadSuspendLambda(private val repository: PackageRepository, private val caseIndex: Int) : suspend () -> Any? {
    // caseIndex selects which API call this instance performs
    override suspend fun invoke(): Any? {
        // caseIndex 0 fetches the date filter and 1 the loyalty activity mode. Any other value
        // runs packagePreload.
        return when (caseIndex) {
            0 -> {
                val response = repository.apiService
                response.getDateFilter()
            }
            1 -> {
                val response = repository.apiService
                response.getLoyaltyActivityMode()
            }
            else -> {
                val response = repository.apiService
                response.packagePreload()
            }
        }
    }
}
