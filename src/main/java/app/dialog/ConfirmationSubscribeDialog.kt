/*
 * Shows a confirmation card that the user cannot dismiss by tapping outside it or pressing back,
 * built from the dialog_confirmation_subscribe layout. onCreateView inflates the layout and
 * resolves each required child view, failing fast if one is absent. It wraps the views in a
 * CardActionsBinding, applies any non-empty title and description, and makes all three buttons
 * dismiss the dialog. onDestroyView releases the binding. onStart then gives the dialog window a
 * transparent background and full-width sizing.
 */
package app.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.CardActionsBinding
import app.viewmodel.AccountViewModel
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * ## ConfirmationSubscribeDialog
 * 
 * This dialog is used for the confirmation of a subscribe
 * */
class ConfirmationSubscribeDialog(
    private val title: String = "",
    private val description: String = ""
) : BaseDialogFragment() {

    /**
     * Holds the inflated root as a MaterialCardView; onCreateView returns this view.
     */
    private lateinit var mView: MaterialCardView
    /**
     * Nullable so onDestroyView can drop view references; it is non-null only between onCreateView
     * and onDestroyView, which the !! below relies on.
     */
    private var binding: CardActionsBinding? = null

    private val viewModel: AccountViewModel by viewModels()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself; container
        // only supplies layout params.
        val view = inflater.inflate(R.layout.dialog_confirmation_subscribe, container, false)

        // Fails with the name of the first required child view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup yields the typed child or throws through missingView, so the binding never
        // receives a null view.
        val btnCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnCancel)
            ?: missingView(R.id.btnCancel)
        val btnYes = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnYes)
            ?: missingView(R.id.btnYes)
        val ivClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.iv_close)
            ?: missingView(R.id.iv_close)
        val tvConfirmationDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirmationDescription)
            ?: missingView(R.id.tvConfirmationDescription)
        val tvConfirmationTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirmationTitle)
            ?: missingView(R.id.tvConfirmationTitle)

        // Throws ClassCastException if the layout's root is not a MaterialCardView.
        val root = view as MaterialCardView
        binding = CardActionsBinding(root, btnCancel, btnYes, ivClose, tvConfirmationDescription, tvConfirmationTitle)
        mView = root

        // Back presses and outside taps no longer close the dialog, so only the three buttons
        // below can.
        isCancelable = false

        binding!!.apply {
            // The empty-string defaults keep the layout's own text;
            // ConfirmationSubscribeDialog(title = "X") replaces only the title.
            if (title != "") tvConfirmationTitle.text = title
            if (description != "") tvConfirmationDescription.text = description

            ivClose.setOnClickListener {
                dismiss()
            }

            btnCancel.setOnClickListener {
                dismiss()
            }

            btnYes.setOnClickListener {
                dismiss()
            }
        }

        viewModel.payment.observe(this) {

        }

        viewModel.history.observe(viewLifecycleOwner) {

        }

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment stops referencing views once its view is destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when no Dialog was created, and then the window setup is skipped.
        dialog?.let {
            it.window!!.setBackgroundDrawable(ColorDrawable(getColor(requireContext(), android.R.color.transparent)))
            // Full width with WRAP_CONTENT height makes the card span the screen but take only the
            // height it needs.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
