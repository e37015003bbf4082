/*
 * Handles the profile screen's phone field and its six OTP digit boxes, with one watcher instance
 * per field told apart by watcherId. Only onTextChanged does work. For id 0 it compares the phone
 * text with the saved number and updates the verify button. For ids 1 to 6 it moves focus forward
 * when a box gets a character and back when it is cleared, refreshing the OTP button state after
 * each entry.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity

class OtpInputWatcher(
    private val activity: MyProfileActivity,
    private val watcherId: Int
) : TextWatcher {

    private fun processChar1(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar2(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar3(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar4(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar5(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar6(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun processChar7(start: Int, before: Int, count: Int, s: CharSequence) {
    }


    private fun processEdit1(s: Editable) {
    }

    private fun processEdit2(s: Editable) {
    }

    private fun processEdit3(s: Editable) {
    }

    private fun processEdit4(s: Editable) {
    }

    private fun processEdit5(s: Editable) {
    }

    private fun processEdit6(s: Editable) {
    }

    private fun processEdit7(s: Editable) {
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (watcherId) {

            0 -> {
                // Nothing happens while isInitialState is true, so no flags or button changes
                // occur until that flag is cleared.
                if (!activity.isInitialState) {
                    if (s.toString().isNotEmpty()) {
                        val currentNumber = s.toString()
                        // Typing back the exact original number restores the verified look; any
                        // other non-empty text sets phoneUnverified and shows the unverified
                        // state.
                        if (currentNumber == activity.originalPhone) {
                            activity.phoneUnverified = false
                            activity.setPhoneVerified(true)
                        } else {
                            activity.phoneUnverified = true
                            activity.setPhoneVerified(false)
                        }
                    } else {
                        // An empty field resets the flag and restores the plain verify button: no
                        // icons, gray text and the verify label.
                        activity.phoneUnverified = false
                        activity.binding.verifyButton.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                        activity.binding.verifyButton.setTextColor(activity.getColor(R.color.textGrayColor))
                        activity.binding.verifyButton.text =
                            activity.resources.getString(R.string.str_verify)
                    }

                }
            }

            1 -> {
                // The !! throws if s is null. Box 1 has no previous box, so clearing it moves
                // focus nowhere.
                if (s!!.isNotEmpty()) {
                    activity.etOtp2.requestFocus();
                    MyProfileActivity.updateOtpButtonState(activity);
                }
            }

            2 -> {
                // Example: typing a digit in box 2 focuses etOtp3 and refreshes the button;
                // deleting it focuses etOtp1 with no refresh.
                if (s!!.isEmpty()) {
                    activity.etOtp1.requestFocus();
                } else {
                    activity.etOtp3.requestFocus();
                    MyProfileActivity.updateOtpButtonState(activity);
                }
            }

            3 -> {
                if (s!!.isEmpty()) {
                    activity.etOtp2.requestFocus();
                } else {
                    activity.etOtp4.requestFocus();
                    MyProfileActivity.updateOtpButtonState(activity);
                }
            }

            4 -> {
                if (s!!.isEmpty()) {
                    activity.etOtp3.requestFocus();
                } else {
                    // Here the button state is refreshed before focus moves, the reverse of the
                    // order in the other boxes.
                    MyProfileActivity.updateOtpButtonState(activity);
                    activity.etOtp5.requestFocus();
                }
            }

            5 -> {
                if (s!!.isEmpty()) {
                    activity.etOtp4.requestFocus();
                } else {
                    activity.etOtp6.requestFocus();
                    MyProfileActivity.updateOtpButtonState(activity);
                }
            }

            else -> {
                // Any id above 5 is treated as the last box: input only refreshes the button,
                // since no box follows it.
                if (s!!.isEmpty()) {
                    activity.etOtp5.requestFocus();
                } else {
                    MyProfileActivity.updateOtpButtonState(activity);
                }
            }


        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        when (watcherId) {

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

            5 -> {
            }

            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

        when (watcherId) {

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

            5 -> {
            }

            else -> {
            }
        }
    }

}
