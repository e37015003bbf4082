package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.util.ViewUtils

/** Edge-to-edge window with transparent system bars; call before setContentView. */
fun Activity.applyWindowInsets() = ViewUtils.prepareWindow(this)

/** Height of the status bar in px, which the edge-to-edge content has to clear. */
fun Activity.getWindowInsets(): Int = ViewUtils.getStatusBarHeight(this)

/** Pushes this view down by [inset] px so it clears a transparent status bar. */
fun View.applyInsets(inset: Int) = ViewUtils.applyTopInset(this, inset)

/** Sets all four margins to [margin] px (the view must sit in a layout with margins). */
fun View.setMargins(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(margin, margin, margin, margin)
    layoutParams = params
}
