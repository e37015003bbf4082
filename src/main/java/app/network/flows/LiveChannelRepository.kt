package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Live channel API repository.
 */
class LiveChannelRepository(val apiService: APIService) : BaseApiResponse()
