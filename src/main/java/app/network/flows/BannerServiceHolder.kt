/*
 * Holds the APIService that SaveBannerFlow runs through this BaseApiResponse subclass's
 * safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class BannerServiceHolder(val apiService: APIService) : BaseApiResponse()
