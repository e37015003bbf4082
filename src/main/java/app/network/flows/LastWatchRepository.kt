/*
 * Supplies LastWatchFlow with its APIService and the inherited safeApiCall used for setLastWatch.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class LastWatchRepository(val apiService: APIService) : BaseApiResponse()
