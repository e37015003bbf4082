/*
 * Carries a titled movie list with description, display text and view-more type; constructing
 * without arguments makes all fields empty.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.MovieVO

data class ViewAllContentResponseBody(
    var title: String = "",
    var description: String = "",
    var viewMoreType: String = "",
    var totalMovieDisplayText: String = "",
    var movieList: List<MovieVO> = arrayListOf()
)
