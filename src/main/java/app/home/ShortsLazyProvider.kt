/*
 * Lazily supplies a value for ShortsGridFragment by action code. Code 0 builds the grid adapter,
 * and any other code returns the margin_3x size in pixels, typed Any so callers cast it.
 */
package app.home

import app.adapter.ShortsWatchListHolderFactory
import com.lorrovia.yatha.R

class ShortsLazyProvider(
    private val fragment: ShortsGridFragment,
    private val action: Int
) : () -> Any {

    override fun invoke(): Any = when (action) {
        0 ->ShortsWatchListHolderFactory(fragment)
        else -> fragment.resources.getDimensionPixelSize(R.dimen.margin_3x)
    }

}
