/*
 * Groups keyword strings under one title; equality compares the lists element by element.
 */
package com.lorrovia.yatha.model

data class SearchKeywordVO(
    val title: String,
    val keys: List<String>
)
