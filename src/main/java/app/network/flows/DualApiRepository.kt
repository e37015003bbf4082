package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Repository backed by two API services.
 */
class DualApiRepository(
    val apiService: APIService,
    val heApi: APIService
) : BaseApiResponse()
