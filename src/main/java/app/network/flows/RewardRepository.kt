/*
 * Exposes an APIService to callers and inherits BaseApiResponse without adding members.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class RewardRepository(val apiService: APIService) : BaseApiResponse()
