/*
 * Handles two search-screen clicks through the SearchActivity that is the holder's delegate. Code
 * 0 shows a confirmation dialog, and any other code opens the recent list.
 */
package app.adapter2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.RecentListActivity
import com.lorrovia.yatha.activities.SearchActivity
import app.dialog.ConfirmationDialog

class SearchClickListener : View.OnClickListener {
    val interceptor: Int
    val originator: CloseClickListener

    constructor(originator: CloseClickListener, interceptor: Int) {
        this.interceptor = interceptor
        this.originator = originator
    }

    override fun onClick(v: View) {
        when (interceptor) {
            0 -> {
                val h = originator.delegate as SearchActivity
                val title = h.getString(R.string.str_confirmation)
                val description = h.getString(R.string.str_confirmation_desc)
                // show adds the dialog to the activity's fragment manager under the tag
                // confirmation.
                ConfirmationDialog(title, description, h, false).show(h.getSupportFragmentManager(), "confirmation")
            }
            else -> {
                val h = originator.delegate as SearchActivity
                // Launched through recentListLauncher rather than startActivity, so the search
                // activity receives the recent list's result.
                h.recentListLauncher.launch(Intent(h, RecentListActivity::class.java))
            }
        }
    }
}
