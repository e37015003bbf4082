package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Township-related API repository.
 */
class TownshipRepository(val apiService: APIService) : BaseApiResponse()
