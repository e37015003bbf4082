/*
 * Wraps an APIService, exposed as a public property, in a BaseApiResponse subclass.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class HomeApiRepository constructor(val apiService: APIService) : BaseApiResponse()
