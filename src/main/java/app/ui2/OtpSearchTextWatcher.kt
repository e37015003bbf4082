/*
 * Watches text fields for two screens, and the mode picks which. Modes 0 to 4 belong to the OTP
 * digit boxes: once a box gets text, focus moves to the next box and OTPActivity is notified. Any
 * other mode drives the search box: it shows or hides the clear button, resets the search when the
 * text is emptied, and starts a search coroutine when the trimmed text changes. The view binding
 * is held in the field named activity, and the screen is held in host. All the work happens in
 * onTextChanged.
 */
package app.ui2

import kotlinx.coroutines.launch
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.SearchActivity
import androidx.viewbinding.ViewBinding
import app.binding.OtpBinding2
import app.binding.SearchBinding
import app.api.call.SessionsSuspendLambda

class OtpSearchTextWatcher(
    private val mode: Int,
    private val activity: ViewBinding,
    private val host: ActivityHost
) : TextWatcher {

    /**
     * The secondary constructor always builds mode 3, the watcher that moves focus from the fourth
     * digit box to otpDigit5.
     */
    constructor(host: OTPActivity, activity: OtpBinding2) : this(3, activity, host)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (mode) {
            0 -> {
                // The OTP modes require a non-null s, because !! throws on null. An empty box,
                // such as after a deletion, moves nothing.
                if (s!!.isNotEmpty()) {
                    (activity as OtpBinding2).otpDigit2.requestFocus()
                    (host as OTPActivity).onOtpDigitEntered()
                }
            }

            1 -> {
                if (s!!.isNotEmpty()) {
                    (activity as OtpBinding2).otpDigit3.requestFocus()
                    (host as OTPActivity).onOtpDigitEntered()
                }
            }

            2 -> {
                if (s!!.isNotEmpty()) {
                    (activity as OtpBinding2).otpDigit4.requestFocus()
                    (host as OTPActivity).onOtpDigitEntered()
                }
            }

            3 -> {
                // Mode 3 notifies the activity before moving focus, which is the reverse of the
                // order used by the other digit modes.
                if (s!!.isNotEmpty()) {
                    (host as OTPActivity).onOtpDigitEntered()
                    (activity as OtpBinding2).otpDigit5.requestFocus()
                }
            }

            4 -> {
                if (s!!.isNotEmpty()) {
                    (activity as OtpBinding2).otpDigit6.requestFocus()
                    (host as OTPActivity).onOtpDigitEntered()
                }
            }

            else -> {
                val binding = activity as SearchBinding
                val searchActivity = host as SearchActivity

                // Show/hide clear button
                if (s.toString().isNotEmpty()) {
                    binding.btnClear.visibility = View.VISIBLE
                } else {
                    binding.btnClear.visibility = View.GONE
                    searchActivity.searchText = ""
                    searchActivity.resetSearch()
                }
                if (s.toString().isNotEmpty()) {
                    val query = s.toString().trim()
                    // The query is compared after trimming, so typing a trailing space after "abc"
                    // starts no new search. A changed query is stored before the coroutine starts.
                    if (query != searchActivity.searchText) {
                        searchActivity.searchText = query
                        if (s.toString().length >= 1) {
                            // The search runs as a SessionsSuspendLambda launched through the
                            // activity's launch, with the query and the activity passed in.
                            searchActivity.launch(block = SessionsSuspendLambda(query, searchActivity, null, 12))
                        } else {
                            searchActivity.searchText = ""
                            searchActivity.resetSearch()
                        }
                    }
                }

            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {

            }

            1 -> {

            }

            2 -> {

            }

            3 -> {

            }

            4 -> {

            }

            else -> {

            }
        }
    }
}
