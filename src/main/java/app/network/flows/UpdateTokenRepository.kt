/*
 * Provides UpdateTokenFlow with its APIService and the inherited safeApiCall helper.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class UpdateTokenRepository(val apiService: APIService) : BaseApiResponse()
