/*
 * Binds the fail-error bottom sheet to its two buttons and two text views. bind looks the ids up
 * in a fixed order inside a run block and sets id before each lookup. The first lookup that
 * returns null leaves the block, and the throw after it names that id, so the message names the
 * first view the layout lacks.
 */
package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/** Views of bottom_sheet_fail_error: the failure text and its close and cancel buttons. */
class BottomSheetFailErrorBinding(
    private val rootView: LinearLayout,
    val btnCancel: MaterialButton,
    val btnClose: MaterialButton,
    val tvConfirmation: TextView,
    val tvDesc: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetFailErrorBinding {
            // Inflated detached, then added by hand, so the binding root is the inflated view
            // whether or not it gets attached.
            val root = inflater.inflate(R.layout.bottom_sheet_fail_error, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Fails naming the first required view the layout lacks. */
        @JvmStatic
        fun bind(root: View): BottomSheetFailErrorBinding {
            // id starts at the first lookup, so the error names btnCancel if that lookup fails.
            var id = R.id.btnCancel
            run {
                val btnCancel = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.btnClose
                val btnClose = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.tvConfirmation
                val tvConfirmation = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
                id = R.id.tvDesc
                val tvDesc = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
                // Reached only when all four lookups succeed. This return leaves bind, so the
                // throw below runs only after a lookup has returned null.
                return BottomSheetFailErrorBinding(root as LinearLayout, btnCancel, btnClose, tvConfirmation, tvDesc)
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
