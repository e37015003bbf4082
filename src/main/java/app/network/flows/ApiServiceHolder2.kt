/*
 * Wraps an APIService in a BaseApiResponse subclass and exposes it as the public apiService.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiServiceHolder2(val apiService: APIService) : BaseApiResponse()
