/*
 * Shows a bottom sheet in the BottomSheetDialog theme with a caller-given title and description.
 * The binding is inflated once, returned as the view in onCreateView and filled in onViewCreated.
 * Both buttons get a DialogDismissListener holding this sheet, told apart by kind 0 or 1.
 */
package app.ui3

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.DeleteConfirmationBinding
import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet with a title, a description and two buttons: btnCancel only closes it, btnClose
 * closes it and runs [onConfirm] (for example the guest-user prompt that leads to login).
 */
class RecentDeleteConfirmationSheet(
    val title: String,
    val description: String,
    onDeleteClicked: () -> Any?
) : BottomSheetDialogFragment() {

    /**
     * Kept as a public property because a plain constructor parameter is not stored on the
     * instance.
     */
    val onConfirm: () -> Any? = onDeleteClicked

    /**
     * Built with no locking, since onCreateView first reads it on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DeleteConfirmationBindingInflater.invoke(layoutInflater) as DeleteConfirmationBinding
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // With cancel off, back presses and taps outside do not close the sheet, so only its two
        // buttons can.
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)))
        binding.tvConfirmation.text = title
        binding.tvDesc.text = description
        binding.btnCancel.setOnClickListener(DialogDismissListener(this, 0))
        binding.btnClose.setOnClickListener(DialogDismissListener(this, 1))
    }
}
