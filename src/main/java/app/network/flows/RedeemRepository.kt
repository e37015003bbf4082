/*
 * RedeemFlow passes this to ApiCallSuspend; it holds an APIService and extends BaseApiResponse.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class RedeemRepository(val apiService: APIService) : BaseApiResponse() {

}
