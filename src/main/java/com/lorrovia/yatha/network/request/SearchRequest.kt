package com.lorrovia.yatha.network.request

/**
 * One body for every movie-list search: the shorts search passes (search, pageNumber,
 * searchString) in order, the artist list filters by genre, language, year and sort, and the
 * category screen by main and sub category lists. Fields a caller leaves out keep their defaults.
 */
data class SearchRequest(
    val search: String? = null,
    val pageNumber: Int? = null,
    val searchString: String? = null,
    val genreId: String = "-1",
    val pageNo: Int? = null,
    val titleTypeId: Int = -1,
    val releaseYear: Int = -1,
    val sortType: Int = -1,
    val andMainCategoryList: List<Int> = emptyList(),
    val andSubCategoryList: List<Int> = emptyList(),
    val isFromSearch: Boolean = true
)
