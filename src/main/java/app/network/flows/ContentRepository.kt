/*
 * Holds the APIService that ContentFlow calls through this BaseApiResponse subclass.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ContentRepository constructor(val apiService: APIService) : BaseApiResponse()
