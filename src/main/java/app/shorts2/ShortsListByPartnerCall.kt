/*
 * Passes the request unchanged to the repository's API service and returns its response.
 */
package app.shorts2

import com.lorrovia.yatha.network.request.ShortsListByPartnerRequest

suspend fun shortsListByPartnerCall(
    repository: ShortsRepositoryImpl,
    request: ShortsListByPartnerRequest
) = repository.apiService.getShortsListByPartnerId(request)
