/*
 * Dismisses a detail screen's open popup once its AppBarLayout reports any offset other than zero,
 * which is the offset when the bar is fully expanded. The selector picks the screen type: 0 treats
 * owner as MovieDetailActivity, and any other value treats it as SeriesDetailActivity.
 */
package app.ui2

import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.google.android.material.appbar.AppBarLayout

// Dismisses the open popup of a detail screen once the reported value is non-zero.
class DialogDismissListener2(val owner: BaseActivity, val selector: Int) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        when (selector) {
            0 -> {
                val movieActivity = owner as MovieDetailActivity
                if (offset != 0) {
                    val popup = movieActivity.sizePopup
                    // The popup is null when none has been created, and the callback then does
                    // nothing.
                    if (popup != null) {
                        popup.dismiss()
                    }
                }
            }
            else -> {
                val seriesActivity = owner as SeriesDetailActivity
                if (offset != 0) {
                    val popup = seriesActivity.trackSelectionPopup
                    if (popup != null) {
                        popup.dismiss()
                    }
                }
            }
        }
    }
}
