/*
 * Holds the APIService that SportDetailFlow calls through this BaseApiResponse subclass.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class SportServiceHolder constructor(val apiService: APIService) : BaseApiResponse()
