package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * View and window helpers shared by the screens: visibility, status-bar insets, keyboard,
 * clipboard, colours and the download button's progress fill.
 * Imported under several package names by the first commit; this is the one copy.
 */
object ViewUtils {

    // Java and static-style callers; the same as the View extensions in ViewVisibility.kt
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    @JvmStatic fun visible(view: View) = view.visible()
    @JvmStatic fun gone(view: View) = view.gone()
    @JvmStatic fun invisible(view: View) = view.invisible()

    /** Routes the view's key events (such as back) to [listener]; the view must be focusable. */
    @JvmStatic
    fun attachCallback(view: View, listener: View.OnKeyListener) {
        view.isFocusableInTouchMode = true
        view.setOnKeyListener(listener)
    }

    /** Height of the status bar in px, 0 when the platform reports none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Sets [view]'s top margin to [top] px (the view must sit in a layout with margins). */
    @JvmStatic
    fun setTopMargin(view: View, top: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = top
        view.layoutParams = params
    }

    @JvmStatic fun applyTopMargin(view: View, top: Int) = setTopMargin(view, top)

    /** Pushes [view] down by [inset] px so it clears a transparent status bar. */
    @JvmStatic fun applyTopInset(view: View, inset: Int) = setTopMargin(view, inset)

    /** Top padding [top]; a non-zero [bottom] also replaces the bottom padding. [mask] is unused. */
    @JvmStatic
    fun applyPadding(top: Int, bottom: Int, mask: Int, view: View) {
        view.setPadding(
            view.paddingLeft, top, view.paddingRight,
            if (bottom != 0) bottom else view.paddingBottom
        )
    }

    /** Pads [view] by the system bars' insets (plus [extraTop] at the top) as they arrive. */
    @JvmStatic
    fun applySystemBarPadding(view: View, extraTop: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top + extraTop, bars.right, bars.bottom)
            insets
        }
    }

    /** Lets the content draw behind a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Edge-to-edge window with transparent status and navigation bars; call before setContentView. */
    @JvmStatic
    fun prepareWindow(activity: Activity) {
        setTransparentStatusBar(activity)
        activity.window.navigationBarColor = Color.TRANSPARENT
    }

    @JvmStatic fun applyWindowStyle(activity: Activity) = prepareWindow(activity)

    /** The colour resource [colorRes] as "#RRGGBB", for use in HTML font tags. */
    @JvmStatic
    fun getColorHex(context: Context, colorRes: Int): String =
        String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))

    @JvmStatic
    fun copyToClipboard(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun hideKeyboard(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Shows [text] on [button] with its background filled from the left to [percent] (0..100) in
     * [progressColor] over [backgroundColor].
     */
    @JvmStatic
    fun setButtonProgress(button: TextView, percent: Int, progressColor: Int, backgroundColor: Int, text: String) {
        val fill = ClipDrawable(ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)
        fill.level = percent.coerceIn(0, 100) * 100
        button.background = LayerDrawable(arrayOf(ColorDrawable(backgroundColor), fill))
        button.text = text
    }
}
