package app.api

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * A second handle on the main API service for view models that take two repositories; calls go
 * through safeApiCall like the other repositories.
 */
class ApiServiceClient(val apiService: APIService) : BaseApiResponse()
