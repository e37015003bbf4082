/*
 * Groups keywords, recent search strings, categories, and genre and filter lists; the last three
 * lists are vars that can be reassigned.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.FilterByVO
import com.lorrovia.yatha.model.SearchKeywordVO

data class SearchKeywordBody(
    val keywords: List<SearchKeywordVO>,
    val recentSearchKeywords: List<String>,
    var categoryList: List<CategoryVO>,
    var movieGenreTypeList: List<FilterByVO>,
    var movieFilterTypeList: List<FilterByVO>
)
