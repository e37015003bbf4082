package com.bumptech.glide

import android.content.Context
import android.widget.Toast

/** App message helper: shows a server or status message to the user. */
object f_2 {
    /** Shows [message] as a short toast; a null or empty message shows nothing. */
    @JvmStatic
    fun H(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
