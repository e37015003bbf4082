/*
 * Shows a loading dialog built from an inflated Lottie animation view, with a transparent window
 * and no way for the user to cancel it. The show override stops a second add while one is pending
 * or attached. Both dismiss and onDismiss clear showing, so either way of closing allows a later
 * show.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ViewContainerBinding
import com.airbnb.lottie.LottieAnimationView
import com.lorrovia.yatha.R

class LoadingDialog: DialogFragment() {

    private var binding: ViewContainerBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_loading, null, false)
            ?: throw NullPointerException("rootView")
        // The root of dialog_loading must be a LottieAnimationView, or this cast throws
        // ClassCastException.
        binding = ViewContainerBinding(view as LottieAnimationView)

        val builder = AlertDialog.Builder(requireActivity())

        builder .setView(binding!!.root) .setCancelable(false)

        return builder.create().apply {
            // A transparent window background hides the AlertDialog frame, so only the animation
            // is visible.
            this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /** Set from a show until the dialog is dismissed; a show before the first one's transaction ran would add it twice. */
    private var showing = false

    override fun show(manager: FragmentManager, tag: String?) {
        // isAdded covers the case where the fragment is already attached even though showing was
        // cleared.
        if (showing || isAdded) return
        showing = true
        super.show(manager, tag)
    }

    override fun dismiss() {
        showing = false
        super.dismiss()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        showing = false
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
