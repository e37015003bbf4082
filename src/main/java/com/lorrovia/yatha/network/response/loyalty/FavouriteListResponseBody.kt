/*
 * Wraps a read-only list of FavouriteVO; as a plain class, it gets no generated equality or copy.
 */
package com.lorrovia.yatha.network.response.loyalty

import com.lorrovia.yatha.model.FavouriteVO

class FavouriteListResponseBody(
    val favouriteMovieList: List<FavouriteVO>
)
