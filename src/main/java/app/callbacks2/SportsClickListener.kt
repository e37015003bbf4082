/*
 * Handles clicks for SportsFragment. Kind 0 switches the fragment to tab 1. Any other kind opens
 * the view-more screen with an intent built from the fragment's context, so the fragment must be
 * attached.
 */
package app.callbacks2

import android.content.Context
import android.view.View
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.fragment.SportsFragment

class SportsClickListener(
    val fragment: SportsFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.selectTab(1)
            }
            else -> {
                val context: Context = fragment.requireContext()
                val share = MediaIntentHelper.createViewMoreIntent(context, 8, -1, 4, -1, null)
                fragment.startActivity(share)
            }
        }
    }
}
