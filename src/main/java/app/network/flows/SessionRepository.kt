/*
 * APIService holder that inherits safeApiCall support from BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class SessionRepository(val apiService: APIService) : BaseApiResponse()
