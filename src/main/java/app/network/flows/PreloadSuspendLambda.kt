/*
 * Wraps one of three parameterless apiService calls as a suspend function that returns
 * Response<Any>. The index fixed at construction picks which call each invoke runs.
 */
package app.network.flows

import retrofit2.Response

class PreloadSuspendLambda(private val repository: ApiServiceRepositoryTwo, private val caseIndex: Int) : suspend () -> Response<Any> {
    // caseIndex selects which API call this instance performs
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Response<Any> {
        return (when (caseIndex) {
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
        }) as Response<Any>
    }
}
