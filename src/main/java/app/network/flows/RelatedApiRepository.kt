/*
 * Pairs a public APIService with BaseApiResponse, and RelatedMoreFlow takes it as its repository.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class RelatedApiRepository constructor(val apiService: APIService) : BaseApiResponse()
