/*
 * Holds an APIService for flows that call safeApiCall through this repository.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiRepository2(val apiService: APIService) : BaseApiResponse() {}
