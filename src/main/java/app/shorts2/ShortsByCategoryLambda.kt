/*
 * Calling the object fetches shorts for its stored category request through the repository's API
 * service.
 */
package app.shorts2

import com.lorrovia.yatha.network.request.ShortsByCategoryRequest

class ShortsByCategoryLambda(
    private val repository: ShortsRepositoryImpl,
    private val request: ShortsByCategoryRequest
) {
    suspend operator fun invoke() = repository.apiService.getShortsByCategory(request)
}
