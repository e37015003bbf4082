package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.item_login_prompt, the sheet that asks for a login before a purchase:
 * close and login.
 */
class ItemLoginPromptBinding(
    private val rootView: LinearLayout,
    val btnLogin: MaterialButton,
    val ivClose: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemLoginPromptBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemLoginPromptBinding {
            val view = inflater.inflate(R.layout.item_login_prompt, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemLoginPromptBinding {
            return ItemLoginPromptBinding(
                view as LinearLayout,
                view.required(R.id.btnLogin),
                view.required(R.id.ivClose)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
