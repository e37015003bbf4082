package app.utils

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour helpers for text that is built as HTML (countdown labels and the like). */
object ColorUtils {
    /** The colour resource as "#RRGGBB", alpha dropped. */
    @JvmStatic
    fun getColorHex(context: Context, colorResId: Int): String =
        String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorResId))
}
