package app.util

import android.view.View
import android.widget.TextView

/**
 * Length of the text this view shows, 0 when it shows none or is not a text view; callers treat
 * any non-zero value as "has data".
 */
fun View.haveData(): Int = (this as? TextView)?.text?.length ?: 0
