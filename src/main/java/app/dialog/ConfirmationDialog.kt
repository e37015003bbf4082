package app.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import callback.DismissCallback
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * Asks the user to confirm an action (a delete, a logout). Yes tells the callback through
 * onConfirm and closes the dialog; cancel and close only close it. cancelable says whether back
 * press and outside touches may also close it.
 */
class ConfirmationDialog(
    private val title: String,
    private val description: String,
    private val callback: DismissCallback,
    private val cancelable: Boolean
) : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)
        isCancelable = cancelable

        view.findViewById<TextView>(R.id.tvConfirmationTitle)!!.text = title
        view.findViewById<TextView>(R.id.tvConfirmationDescription)!!.text = description
        view.findViewById<ImageButton>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        view.findViewById<MaterialButton>(R.id.btnCancel)!!.setOnClickListener { dismiss() }
        view.findViewById<MaterialButton>(R.id.btnYes)!!.setOnClickListener {
            callback.onConfirm()
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The transparent window lets the card's shape show; it fills the width and wraps its
        // height.
        dialog?.let {
            it.window!!.setBackgroundDrawable(ColorDrawable(getColor(requireContext(), android.R.color.transparent)))
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
