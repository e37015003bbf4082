/*
 * Handles a click on a last-watched item. The host's delegate must be a
 * ContinueToWatchListActivity, or the cast throws. Types 0 and 1 pass the item to
 * ContinueWatchingActivity through its shared lastWatchContent field and start that activity. Any
 * other type stores the item as the activity's pendingDeleteContent and shows a confirmation
 * dialog.
 */
package app.adapter2

import android.content.Intent
import android.view.View
import app.dialog.ConfirmationDialog
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ContinueToWatchListActivity
import com.lorrovia.yatha.activities.ContinueWatchingActivity
import com.lorrovia.yatha.model.LastWatchContentVO

class LastWatchClickListener(
    val host: MultiTypeViewHolder3,
    val lastWatch: LastWatchContentVO,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (host.delegate as ContinueToWatchListActivity).run {
                    // The item goes through a shared static field, not an Intent extra, so it has
                    // to be set before startActivity.
                    ContinueWatchingActivity.lastWatchContent = lastWatch
                    startActivity(Intent(this, ContinueWatchingActivity::class.java))
                }
            }
            1 -> {
                (host.delegate as ContinueToWatchListActivity).run {
                    ContinueWatchingActivity.lastWatchContent = lastWatch
                    startActivity(Intent(this, ContinueWatchingActivity::class.java))
                }
            }

            else -> (host.delegate as ContinueToWatchListActivity).run {
                // The activity keeps the item because the dialog only receives texts, the activity
                // and a flag.
                pendingDeleteContent = lastWatch
                val confirmationDialog = ConfirmationDialog(
                    getString(R.string.str_confirmation),
                    getString(R.string.str_confirmation_desc_for_last_watch),
                    this, false)
                confirmationDialog.show(supportFragmentManager,"last-watch-delete")
            }
        }
    }
}
