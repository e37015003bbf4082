/*
 * Carries a single non-nullable list of MovieVO under the name movieList.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.MovieVO

data class RelatedMoreResponseBody(
    val movieList: List<MovieVO>
)
