/*
 * Holds a public APIService and adds no members beyond BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiServiceRepository(
    val apiService: APIService
) : BaseApiResponse()
