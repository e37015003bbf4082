package app.ui3

import android.text.Editable
import android.text.TextWatcher
import app.binding.BottomPurchaseBinding

/**
 * Watches the phone field of a review sheet that opened without a saved number: the bottom bar's
 * buy button is enabled only while the field holds text. [kind] tells the subscription review
 * sheet (0) from the review payment sheet (1); both behave the same.
 */
class PhoneInputWatcher(private val bar: BottomPurchaseBinding, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        bar.btnBuyNow.isEnabled = !s.isNullOrEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
