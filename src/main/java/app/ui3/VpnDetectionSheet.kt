/*
 * Shows a non-cancelable bottom sheet with two HTML-formatted strings and one button, and calls
 * dismissCallback only when that button closed it. The button sets dismissPending before
 * dismissing, and onDismiss checks and clears the flag, so a dismissal that does not go through
 * the button skips the callback.
 */
package app.ui3

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.PackagesButtonsBinding
import viewbinding.ViewBindingDelegate
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.lorrovia.yatha.R

class VpnDetectionSheet(
    val title: String,
    val message: String,
    val dismissCallback: () -> Unit
) : BottomSheetDialogFragment() {

    val binding: PackagesButtonsBinding by ViewBindingDelegate(VpnDetectionInflater::invoke)

    var dismissPending = false

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancel is turned off at the fragment level here, and onViewCreated also turns off cancel
        // and outside-touch cancel on the dialog itself.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissPending) {
            // The flag is cleared before the callback runs, so a second onDismiss does not call it
            // again.
            dismissPending = false
            dismissCallback.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)
                )
            )
        }

        // title fills subtitleText and message fills titleText, and both are parsed as legacy
        // HTML.
        binding.subtitleText.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)

        binding.titleText.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)

        binding.button.setOnClickListener {
            dismissPending = true
            dismiss()
        }

    }

}
