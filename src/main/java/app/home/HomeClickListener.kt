/*
 * Calls the fragment's openViewMore with 9, 2 or 3 for kinds 0, 1 and 2, and with 7 for any other
 * kind; the clicked view is ignored.
 */
package app.home

import android.view.View

class HomeClickListener(
    private val fragment: PartnerDetailFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.openViewMore(9)
            1 -> fragment.openViewMore(2)
            2 -> fragment.openViewMore(3)
            else -> fragment.openViewMore(7)
        }
    }
}
