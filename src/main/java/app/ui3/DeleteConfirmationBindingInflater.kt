/*
 * Inflates the delete-confirmation bottom sheet layout from a LayoutInflater passed in as an
 * untyped argument, and wraps its required child views in a DeleteConfirmationBinding. The views
 * are looked up one after another. Before each lookup, i is set to that view's id, so when a
 * lookup fails the thrown exception can name the id that was missing.
 */
package app.ui3

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.DeleteConfirmationBinding
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton

object DeleteConfirmationBindingInflater : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        // The input must be a LayoutInflater, or the cast throws ClassCastException.
        val layoutInflater = input as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.bottom_sheet_recent_delete_confirmation, null, false)
        var i = R.id.btnCancel
        val btnCancel = rootView.findViewById<MaterialButton>(R.id.btnCancel)
        if (btnCancel != null) {
            i = R.id.btnClose
            val btnClose = rootView.findViewById<MaterialButton>(R.id.btnClose)
            if (btnClose != null) {
                i = R.id.ivBottomSheet
                // This image view must be present, but the binding does not keep it.
                if (rootView.findViewById<AppCompatImageView>(R.id.ivBottomSheet) != null) {
                    i = R.id.tvConfirmation
                    val tvConfirmation = rootView.findViewById<AppCompatTextView>(R.id.tvConfirmation)
                    if (tvConfirmation != null) {
                        i = R.id.tvDesc
                        val tvDesc = rootView.findViewById<AppCompatTextView>(R.id.tvDesc)
                        if (tvDesc != null) {
                            // The root of the layout must be a LinearLayout, or this cast throws.
                            return DeleteConfirmationBinding(rootView as LinearLayout, btnCancel, btnClose, tvConfirmation, tvDesc)
                        }
                    }
                }
            }
        }
        // Here i holds the first id whose lookup returned null. For example, if btnClose is
        // missing, the message names R.id.btnClose.
        val missingId = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
