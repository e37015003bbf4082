/*
 * Holds one favourite listing; as a plain class it compares by reference, and only favoriteOn has
 * a default and can change.
 */
package com.lorrovia.yatha.model

class FavouriteVO(
	val description: String,
	val id: Int,
	val isFavourite: Boolean,
	val listingImage: String,
	val movieCategory: String,
	val name: String,
	val shortDescription: String,
	val totalEpisode: Int,
	val totalEpisodeText: String,
	val type: Int,
	val typeDescription: String,
	var favoriteOn: String = ""
)
