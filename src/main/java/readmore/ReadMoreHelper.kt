/*
 * Swaps a TextView between a trimmed and a full version of one text. addReadMoreTo shows short
 * text as it is and otherwise starts with the trimmed view; each view ends in a clickable label
 * whose closure builds the other view from the same full text, so the two alternate on every tap.
 * setText installs link movement on each swap so the label gets taps.
 */
package readmore

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shortens a long description to [textLength] characters followed by a "more" label; tapping
 * the label shows the whole text followed by a "less" label, which shortens it again.
 */
class ReadMoreHelper {
    /**
     * Characters kept before the ellipsis; for example 100 with a 150-character text keeps
     * characters 0 to 99, then "... " and the more label.
     */
    var textLength: Int = 100
    var moreLabel: String = "read more"
    var lessLabel: String = "read less"
    var moreLabelColor: Int = Color.BLUE
    var lessLabelColor: Int = Color.BLUE
    var labelUnderLine: Boolean = false
    var expandAnimation: Boolean = false

    /** Same as [textLength]. */
    var trimLength: Int
        get() = textLength
        set(value) { textLength = value }

    /** Same as [labelUnderLine]. */
    var labelUnderline: Boolean
        get() = labelUnderLine
        set(value) { labelUnderLine = value }

    fun addReadMoreTo(textView: TextView, text: CharSequence?) {
        // Null text becomes empty, which is never longer than textLength, so nothing is trimmed.
        val fullText = text ?: ""
        if (fullText.length <= textLength) {
            textView.text = fullText
            return
        }
        showShort(textView, fullText)
    }

    private fun showShort(textView: TextView, fullText: CharSequence) {
        val builder = SpannableStringBuilder(fullText.subSequence(0, textLength)).append("... ")
        appendLabel(builder, moreLabel, moreLabelColor) { showLong(textView, fullText) }
        setText(textView, builder)
    }

    private fun showLong(textView: TextView, fullText: CharSequence) {
        val builder = SpannableStringBuilder(fullText).append(" ")
        appendLabel(builder, lessLabel, lessLabelColor) { showShort(textView, fullText) }
        setText(textView, builder)
    }

    private fun appendLabel(builder: SpannableStringBuilder, label: String, color: Int, onClick: () -> Unit) {
        // The span covers only the label, from the length before appending to the length after.
        val start = builder.length
        builder.append(label)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                // The underline setting is read on each redraw, while the colour is the one passed
                // when the label was appended.
                ds.isUnderlineText = labelUnderLine
                ds.color = color
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setText(textView: TextView, text: CharSequence) {
        textView.text = text
        // Without this movement method the ClickableSpan receives no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
