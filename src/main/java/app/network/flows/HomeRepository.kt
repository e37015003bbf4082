/*
 * Exposes an APIService to callers and inherits BaseApiResponse, adding no members.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class HomeRepository(val apiService: APIService) : BaseApiResponse()
