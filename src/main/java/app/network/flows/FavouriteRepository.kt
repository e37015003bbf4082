/*
 * Holds an APIService so FavouriteFlow2 can call getFavouriteRemove through safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse

class FavouriteRepository(val apiService: APIService) : BaseApiResponse() {}
