/*
 * Holds the APIService that SearchFlow calls and extends BaseApiResponse, with no members of its
 * own.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class SearchRepository(val apiService: APIService) : BaseApiResponse() {

}
