/*
 * Supplies PreloadFlow with its APIService and the inherited safeApiCall used for getAppIcon.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class PreloadRepository(val apiService: APIService) : BaseApiResponse()
