package app.home

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MovieListByArtistActivity

/**
 * Intent for the movie list of one genre/partner. The list screen reads its filter from its
 * companion fields, so they are set here before the intent is returned: the genre id, and the
 * partner name as the screen title when one is given. [from], [position] and [contentType] travel
 * as extras.
 */
fun MovieListByArtistActivity.Companion.newIntent(
    context: Context,
    from: String,
    position: Int,
    genre: Int,
    partnerName: String? = null,
    contentType: Int = -1
): Intent {
    genreId = genre.toString()
    if (partnerName != null) titleText = partnerName
    return Intent(context, MovieListByArtistActivity::class.java)
        .putExtra("from", from)
        .putExtra("position", position)
        .putExtra("contentType", contentType)
}
