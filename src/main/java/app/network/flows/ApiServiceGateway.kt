/*
 * Pairs a public APIService property with the BaseApiResponse base class.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiServiceGateway(
    val apiService: APIService
) : BaseApiResponse()
