/*
 * Hides the main toolbar when mode is 0 and shows it through ViewUtils for any other mode.
 */
package app.ui2

import android.view.View
import app.binding.ActivityMainBinding
import app.util.ViewUtils

class MainToolbarRunnable(
    private val binding: ActivityMainBinding,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> binding.toolbar.visibility = View.GONE
            else -> ViewUtils.show(binding.toolbar)
        }
    }
}
