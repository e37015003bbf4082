/*
 * Moves focus across six one-digit OTP fields, etOtp1 to etOtp6. branch is the index, 0 to 5, of
 * the field this watcher is attached to. When a field gets text, focus moves to the next field and
 * the sheet checks whether the code is complete. When a field is emptied, focus moves back to the
 * previous field. For example, typing into etOtp3 (branch 2) focuses etOtp4 and calls
 * checkOtpComplete, and deleting that digit focuses etOtp2.
 */
package app.ui3

import android.text.Editable
import android.text.TextWatcher
import app.binding.OtpBinding

class OtpDigitWatcher(val binding:OtpBinding,val fragment:OtpVerificationSheet, val branch:Int):TextWatcher{
    /**
     * Forwards to the helper for this branch. Values outside 0 to 5 do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when(branch){
            0->onTextChangedFirst(s,start,count,after)
            1->onTextChangedSecond(s,start,count,after)
            2->onTextChangedThird(s,start,count,after)
            3->onTextChangedFourth(s,start,count,after)
            4->onTextChangedFifth(s,start,count,after)
            5->onTextChangedSixth(s,start,count,after)
            else ->{}
        }
    }

    /**
     * s!! throws if the field passes a null sequence, so every branch assumes a non-null value.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (branch) {
            // The first field has no previous field, so clearing it leaves focus where it is.
            0 -> {
                if (s!!.isNotEmpty()) {
                    binding.etOtp2.requestFocus()
                    fragment.checkOtpComplete()
                }
            }
            1 -> {
                if (s!!.isEmpty()) binding.etOtp1.requestFocus()
                else {
                    binding.etOtp3.requestFocus()
                    fragment.checkOtpComplete()
                }
            }
            2 -> {
                if (s!!.isEmpty()) binding.etOtp2.requestFocus()
                else {
                    binding.etOtp4.requestFocus()
                    fragment.checkOtpComplete()
                }
            }
            // Branch 3 runs checkOtpComplete before moving focus, while branches 0 to 2 and 4 move
            // focus first.
            3 -> {
                if (s!!.isEmpty()) binding.etOtp3.requestFocus()
                else {
                    fragment.checkOtpComplete()
                    binding.etOtp5.requestFocus()

                }
            }
            4 -> {
                if (s!!.isEmpty()) binding.etOtp4.requestFocus()
                else {
                    binding.etOtp6.requestFocus()
                    fragment.checkOtpComplete()
                }
            }
            else -> {
                // This else covers branch 5 and any other value. The last field has no next field,
                // so entering a digit only checks completion.
                if (s!!.isEmpty()) binding.etOtp5.requestFocus()
                else {
                    fragment.checkOtpComplete()
                }
            }
        }
    }

    /**
     * Forwards the edited text to the helper for this branch. Values outside 0 to 5 fall through
     * to an empty else.
     */
    override fun afterTextChanged(editable: Editable?) {
        when(branch){
            0->onEditableFirst(editable)
            1->onEditableSecond(editable)
            2->onEditableThird(editable)
            3->onEditableFourth(editable)
            4->onEditableFifth(editable)
            5->onEditableSixth(editable)
            else ->{}

        }
    }

    private fun onTextChangedFirst(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onTextChangedSecond(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onTextChangedThird(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onTextChangedFourth(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onTextChangedFifth(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onTextChangedSixth(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    private fun onEditableFirst(s: Editable?){

    }
    private fun onEditableSecond(s: Editable?){

    }

    private fun onEditableThird(s: Editable?){

    }

    private fun onEditableFourth(s: Editable?){

    }

    private fun onEditableFifth(s: Editable?){

    }

    private fun onEditableSixth(s: Editable?){

    }
}
