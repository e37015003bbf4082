/*
 * Exposes an APIService to flows through a BaseApiResponse subclass.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class AccountServiceHolder constructor(
    val apiService: APIService
) : BaseApiResponse()
