package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Holds the API service.
 * Extends BaseApiResponse to inherit safeApiCall.
 */
class ApiServiceCarrier(apiService: APIService) : BaseApiResponse() {
    /**
     * Read-only and fixed at construction, so every call uses this APIService.
     */
    val service: APIService = apiService
}
