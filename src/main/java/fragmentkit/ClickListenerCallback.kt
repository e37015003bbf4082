package fragmentkit

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.ContinueToWatchListActivity

/**
 * Click listener of a home row's "view all" icon; [kind] 0 is the continue-watching row, which
 * opens the full continue-watching list.
 */
class ClickListenerCallback(private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> v.context.startActivity(Intent(v.context, ContinueToWatchListActivity::class.java))
        }
    }
}
