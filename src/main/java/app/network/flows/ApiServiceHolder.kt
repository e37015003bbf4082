package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Holds the API service.
 * Extends BaseApiResponse to inherit safeApiCall.
 */
class ApiServiceHolder(apiService: APIService) : BaseApiResponse() {
    /**
     * Read-only and set once from the constructor, so all calls share this APIService.
     */
    val service: APIService = apiService
}
