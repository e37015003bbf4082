/*
 * Holds the API service that fetchSeriesDetail calls, with BaseApiResponse as its base class.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class SeriesDetailRepository(
    val apiService: APIService
): BaseApiResponse()
