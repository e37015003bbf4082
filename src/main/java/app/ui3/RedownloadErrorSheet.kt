/*
 * A bottom sheet that the user cannot dismiss shows a given message and one button. Clicking the
 * button is handled by ActionClickListener with action code 6.
 */
package app.ui3

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui2.ActionClickListener
import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RedownloadErrorSheet (private val message:String): BottomSheetDialogFragment() {
    /**
     * Inflated on first access in onCreateView, then reused by onViewCreated.
     */
    val binding by lazy { RedownloadErrorInflater(layoutInflater) }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Back presses and outside taps no longer close the dialog, so the button is the only
        // action offered.
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)))
        binding.text.text = message
        binding.button.setOnClickListener(ActionClickListener(this, 6))
    }
}
