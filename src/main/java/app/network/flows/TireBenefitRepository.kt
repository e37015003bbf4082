/*
 * Holds a public APIService and inherits BaseApiResponse; it declares nothing else.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class TireBenefitRepository(val apiService: APIService) : BaseApiResponse()
