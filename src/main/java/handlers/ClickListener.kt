package handlers

import android.view.View

/**
 * Click handler of a sheet element that only has to swallow the tap, so it doesn't reach the
 * views behind it ([action] 9: the phone number card of the purchase sheet, which is for
 * display).
 */
class ClickListener(val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
