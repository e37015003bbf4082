/*
 * APIService holder that inherits safeApiCall support from BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ChannelRepository(val apiService: APIService) : BaseApiResponse()
