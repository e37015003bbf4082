/*
 * Pairs a public APIService with the call helpers inherited from BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ConfigRepository(val apiService: APIService) : BaseApiResponse()
