/*
 * Holds an APIService and extends BaseApiResponse, adding no members.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ApiRepository3(val apiService: APIService) : BaseApiResponse() {

}
