package androidx.fragment.app

import androidx.activity.OnBackPressedCallback

/**
 * Back handling of a screen, registered enabled when the screen wants back for itself. The short
 * players leave immersive mode or go home; any other screen closes.
 */
class ScreenBackCallback(private val host: FragmentActivity, private val kind: Int, enabled: Boolean) :
    OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        when (host) {
            is com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity -> host.navigateHome()
            is com.lorrovia.yatha.shorts.details.ShortDetailsActivity -> host.handleBack()
            else -> host.finish()
        }
    }
}
