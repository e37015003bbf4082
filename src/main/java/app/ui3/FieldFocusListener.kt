/*
 * Reacts to the text of one OTP box, picked by kind, by moving focus and running validation on the
 * owning sheet. A non-empty value calls validateOtp and, except for kind 2, moves focus forward.
 * An empty value moves focus back, except for kind 3, which ignores it. Forward targets run etOtp2
 * to etOtp6 through kinds 3, 4, else, 0 and 1, so kind 3 behaves as the first box and kind 2 as
 * the last.
 */
package app.ui3

import app.binding.BottomSheetOtpCommonBinding

/**
 * Moves focus between the six OTP input fields: back to the previous field when a field
 * is cleared, on to the next one when a digit is entered. [kind] selects the field.
 */
class FieldFocusListener(
    private val binding: BottomSheetOtpCommonBinding,
    private val fragment: OtpBottomSheet,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(s: String) {
        val binding = binding
        val sheet = fragment
        when (kind) {
            0 -> {
                if (s.isEmpty()) {
                    binding.etOtp3.requestFocus()
                } else {
                    sheet.validateOtp()
                    binding.etOtp5.requestFocus()
                }
            }

            1 -> {
                if (s.isEmpty()) {
                    binding.etOtp4.requestFocus()
                } else {
                    binding.etOtp6.requestFocus()
                    sheet.validateOtp()
                }
            }

            // Kind 2 has no box after it, so a filled value only validates and focus stays where
            // it is.
            2 -> {
                if (s.isEmpty()) {
                    binding.etOtp5.requestFocus()
                } else {
                    sheet.validateOtp()
                }
            }

            3 -> {
                if (s.isNotEmpty()) {
                    binding.etOtp2.requestFocus()
                    sheet.validateOtp()
                }
            }

            4 -> {
                if (s.isEmpty()) {
                    binding.etOtp1.requestFocus()
                } else {
                    binding.etOtp3.requestFocus()
                    sheet.validateOtp()
                }
            }

            else -> {
                if (s.isEmpty()) {
                    binding.etOtp2.requestFocus()
                } else {
                    binding.etOtp4.requestFocus()
                    sheet.validateOtp()
                }
            }
        }
    }
}
