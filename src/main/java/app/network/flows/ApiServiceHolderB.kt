/*
 * Holds an APIService as the public apiService of a BaseApiResponse subclass.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiServiceHolderB(val apiService: APIService) : BaseApiResponse()
