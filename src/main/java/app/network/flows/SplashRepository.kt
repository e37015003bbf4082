/*
 * Gives SplashFlow an APIService and inherits everything else from BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class SplashRepository(val apiService: APIService) : BaseApiResponse()
