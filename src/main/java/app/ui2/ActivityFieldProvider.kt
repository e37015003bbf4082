/*
 * Lazily supplies one of two MovieListActivity lists: adsBanners for kind 0 and banners for any
 * other kind.
 */
package app.ui2

import com.lorrovia.yatha.activities.MovieListActivity

class ActivityFieldProvider(private val activity: MovieListActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.run { adsBanners }
        else -> activity.run { banners }
    }
}
