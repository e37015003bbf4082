package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Repository that performs API calls through [apiService].
 *
 * @param apiService class of APIService
 */
class ApiRepository(val apiService: APIService) : BaseApiResponse()
