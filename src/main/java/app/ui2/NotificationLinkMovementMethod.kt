/*
 * Turns a tap on a URL span inside a TextView into an activity launch, picking the in-app web view
 * or an external VIEW intent from the notification's webUrlOpenType. On ACTION_UP the touch point
 * is mapped to a character offset, and the first URLSpan there supplies the link. kind then
 * decides how model and target are cast and which Context starts the activity. All other touch
 * actions go to LinkMovementMethod unchanged.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.adapter2.MultiTypeViewHolder3
import app.binding.PackagesPurchaseSuccessBinding
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.model.NotificationDetailVO
import com.lorrovia.yatha.model.NotificationVO
import com.google.android.material.card.MaterialCardView

/**
 * Opens the URL span that was tapped, either in the in-app web view (`webUrlOpenType == 1`)
 * or through an external VIEW intent.
 *
 * [model] holds the notification data:
 *   - [kind]=0: [NotificationDetailVO]
 *   - other [kind]: [NotificationVO]
 *
 * [target] holds the host used to start the activity:
 *   - [kind]=0: [NotificationListActivity]
 *   - other [kind]: [MultiTypeViewHolder3] (its binding's root card provides the context)
 */
class NotificationLinkMovementMethod(
    val kind: Int,
    val model: Any?,
    val target: Any?,
) : LinkMovementMethod() {
    /**
     * Every ACTION_UP is consumed and returns true, even when no link lies under the finger, so
     * the base class never handles the release. Down, move and cancel events still fall through to
     * LinkMovementMethod.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Raw event coordinates are relative to the view, so padding is subtracted and
                // scroll is added to reach layout coordinates. Example: a tap at y=120 with top
                // padding 20 and scrollY 300 looks up vertical position 400 in the layout.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                // getLineForVertical picks the text line under y, then getOffsetForHorizontal
                // picks the character offset on that line closest to x.
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-length range returns the spans covering that offset. When several spans
                // overlap there, only the first one returned is used.
                val link = buffer.getSpans(off, off, URLSpan::class.java)
                if (link.isNotEmpty()) {
                    val url: Any? = link[0].url
                    when (kind) {
                        0 -> {
                            if (url != null) {
                                // These casts throw ClassCastException if model or target does not
                                // match kind. The constructor does not check the pairing.
                                val nvo = model as NotificationDetailVO
                                val pair = target as NotificationListActivity
                                // A webUrlOpenType of 1 starts the intent built by
                                // IntentFactory.webViewIntent. Every other value hands the raw URL
                                // to whatever app handles ACTION_VIEW.
                                if (nvo.webUrlOpenType == 1) {
                                    pair.startActivity(
                                        IntentFactory.webViewIntent(
                                            pair,
                                            url.toString(),
                                            null,
                                        )
                                    )
                                } else {
                                    // If no installed app can handle the URI,
                                    // ActivityNotFoundException is caught and the tap does
                                    // nothing.
                                    try {
                                        pair.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url.toString())))
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }
                        }
                        else -> {
                            if (url != null) {
                                val noti = model as NotificationVO
                                val host = target as MultiTypeViewHolder3
                                // The holder's binding must be a PackagesPurchaseSuccessBinding
                                // whose root is a MaterialCardView. That card's Context both
                                // builds and starts the intent.
                                val binding = host.binding as PackagesPurchaseSuccessBinding
                                if (noti.webUrlOpenType == 1) {
                                    (binding.root as MaterialCardView).context.startActivity(
                                        IntentFactory.webViewIntent(
                                            (binding.root as MaterialCardView).context,
                                            url.toString(),
                                            null,
                                        )
                                    )
                                } else {
                                    try {
                                        (binding.root as MaterialCardView).context.startActivity(
                                            Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url.toString()))
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }
                        }
                    }
                }
                true
            }
            else -> super.onTouchEvent(widget, buffer, event)
        }
    }
}
