package app.callbacks2

import app.binding.WebPageBinding

/**
 * Load-progress listener of a tab's web view, chosen by kind. Kind 1 is the game tab
 * (WebViewFragment): the page's 0–100 progress goes to its progress bar.
 */
class SportsActionHandler(val kind: Int, val fragment: Any, val binding: Any) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        when (kind) {
            1 -> (binding as WebPageBinding).progressBar.progress = progress
        }
    }
}
