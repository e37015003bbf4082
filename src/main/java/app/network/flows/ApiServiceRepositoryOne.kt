/*
 * Pairs an APIService with the BaseApiResponse base class and exposes the service publicly.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiServiceRepositoryOne(val apiService: APIService) : BaseApiResponse()
