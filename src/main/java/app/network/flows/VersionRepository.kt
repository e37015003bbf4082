package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

/**
 * Repository used by VersionUpgradeFlow.
 */
class VersionRepository(
    val apiService: APIService
) : BaseApiResponse()
