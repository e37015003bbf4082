package app.support

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Keeps the category player's top bar below the status bar: its top padding is the padding it had
 * before any insets ([basePaddingTop]) plus the status bar height.
 */
class TopInsetListener(
    private val basePaddingTop: Int,
    private val kind: Int,
    private val activity: ShortsCategoryDetailsActivity
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bar = activity.binding.topBar
        bar.setPadding(bar.paddingLeft, basePaddingTop + top, bar.paddingRight, bar.paddingBottom)
        return insets
    }
}
