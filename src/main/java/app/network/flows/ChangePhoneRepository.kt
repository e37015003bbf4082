/*
 * Holds an APIService so ValidateChangePhoneFlow can run validateChangePhone through safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class ChangePhoneRepository(val apiService: APIService) : BaseApiResponse() {}
