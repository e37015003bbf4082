/*
 * Handles a tap on a download row: it hides the holder's options, then gives the row's table to
 * the offline screen as selectedTable and opens its options.
 */
package app.adapter2

import android.view.View
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoTable

class DownloadClickListener(val v: ItemViewHolder, private val table: DownloadVideoTable, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val delegate = v.originator
        v.hideOptions()
        val obj = delegate as OfflineWatchingActivity
        obj.selectedTable = table
        obj.showMoreOptions(table)
    }
}
