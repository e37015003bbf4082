package com.lorrovia.yatha.activities

import android.content.Context
import android.content.Intent
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper

/**
 * The title list a detail screen opens from a cast member ([artistId], [imagePath] as the list's
 * logo) or from a category ([categoryId]). The list screen (MovieListByArtistActivity) reads
 * these values from its companion; [type] names the content type the caller lists (1: movies)
 * and the list screen has no field for it.
 */
internal fun IntentFactory.Companion.createListingIntent(
    context: Context,
    artistId: String = "-1",
    sortType: Int = -1,
    categoryId: Int = -1,
    imagePath: String = "",
    title: String? = null,
    type: Int = 0
): Intent = MediaIntentHelper.createMovieListIntent(context, artistId, sortType, categoryId, imagePath, title, -1, 0)
