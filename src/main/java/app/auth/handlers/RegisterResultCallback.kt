/*
 * Handles three kinds of callback for RegisterActivityV2, chosen by kind. Kind 0 starts the intent
 * from createIntent and finishes the activity. Kind 1 reacts to the referral code text: it enables
 * submit only for non-empty text and sets the field's length limit from the first character. It
 * keeps the current limit in the activity's selectedIndex, so the filters are rebuilt only when
 * the limit changes. The other kinds handle the NetworkResult of the submit request and restore
 * the button and views on success or error. Then they open MyPreferenceActivity, show an inline or
 * API error, or show a toast.
 */
package app.auth.handlers

import android.content.Intent
import android.text.InputFilter
import app.ui2.ProfileEntryType
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.lorrovia.yatha.model.ErrorVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SuccessResponse
import app.util.ViewUtils
import app.ui2.IntentFactory
import app.navigation.createIntent

/**
 * Consolidated lambda(s) extracted from [RegisterActivityV2].
 */
internal class RegisterResultCallback(val activity: RegisterActivityV2, val kind: Int) : (Any?) -> Unit {
    /**
     * The type of p1 depends on kind: it is ignored for 0, a String for 1 and a
     * NetworkResult<SuccessResponse> otherwise. A value of the wrong type throws
     * ClassCastException at the casts.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Back press handler
                with(activity) {
                    startActivity(createIntent(this))
                    // finish() after startActivity takes this screen off the back stack, so going
                    // back from the new screen does not return here.
                    finish()
                }
                return Unit
            }

            1 -> {
                val p = p1 as String
                with(activity) {
                    // Empty text disables submit, and p[0] below is read only when the text has at
                    // least one character.
                    if (p.isNotEmpty()) {
                        binding.btnSubmit.isEnabled = true

                        // Input starting with a digit allows 11 characters, otherwise 10
                        val numericOrAlpha = if (p[0].isDigit()) 11 else 10

                        // selectedIndex holds the last applied limit. For example, going from "x"
                        // to "9ab" changes it from 10 to 11 and rebuilds the filters, while more
                        // input that starts with a digit leaves them untouched.
                        if (numericOrAlpha != selectedIndex) {
                            selectedIndex = numericOrAlpha

                            val maxLength = selectedIndex
                            val filter = InputFilter.LengthFilter(maxLength)

                            binding.etReferralCode.apply {
                                // Get current filters and keep the existing ones
                                val currentFilters = filters.toMutableList()

                                // Remove any previous LengthFilter
                                currentFilters.removeAll { it is InputFilter.LengthFilter }

                                // Add our new filter
                                currentFilters.add(filter)

                                // Assigning a new array is what makes the EditText use the changed
                                // filters. Exactly one LengthFilter remains, and other filters
                                // keep their order.
                                filters = currentFilters.toTypedArray()
                            }
                        }
                    } else {
                        binding.btnSubmit.isEnabled = false
                    }
                }
                return Unit
            }

            else -> {
                val p0 = p1 as NetworkResult<SuccessResponse>
                with(activity) {
                    when (p0) {
                        is NetworkResult.Loading -> {
                            // While loading only initData() runs; the submit button's state is not
                            // changed here.
                            initData()
                        }

                        is NetworkResult.Success -> {
                            binding.btnSubmit.isEnabled = true
                            initViews()
                            // A null payload ends the success branch after the button and views
                            // are restored.
                            p0.data?.let { data ->
                                if (data.isResponseSuccess()) {
                                    ProfileEntryType.REGISTER.getType().let {
                                        startActivity(
                                            Intent(
                                                this,
                                                MyPreferenceActivity::class.java
                                            ).apply {
                                                putExtra("entryPoint", it)
                                            })
                                        // The activity closes right after launching
                                        // MyPreferenceActivity, which receives the REGISTER entry
                                        // type as its entryPoint extra.
                                        finish()
                                    }
                                } else if (!data.errors.isNullOrEmpty()) {
                                    // Only the first error is examined. Code "2051" shows its
                                    // message under the referral field; any other code goes to
                                    // handleApiError with an empty third argument.
                                    if (data.errors!!.first().code == "2051") {
                                        binding.tvErrorReferralCode.text =
                                            (data.errors!!.first() as ErrorVO).message
                                        ViewUtils.show(binding.tvErrorReferralCode)
                                    } else
                                        handleApiError(
                                            data.errors!!.first().code,
                                            data.errors!!.first().message,
                                            ""
                                        )
                                } else {
                                    // Reached when the response is not successful and carries no
                                    // errors.
                                    showToast(data.message)
                                }
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            binding.btnSubmit.isEnabled = true
                            initViews()
                            // The failure dialog is shown only when the error carries no data.
                            if (p0.data == null) {
                                showFailureDialog(p0.message.toString(), "")
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
