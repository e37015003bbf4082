/*
 * Opens the given URL with an ACTION_VIEW intent when a view is clicked; kind decides whether an
 * account fragment or a base activity starts it. Unless keepOpen is set, the bottom sheet is
 * dismissed before the activity starts. If no app can handle the URL, the exception is caught and
 * the click has no other effect, though the sheet may already be closed.
 */
package app.callbacks2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class UrlOpenClickListener(
    val keepOpen: Boolean,
    val dialog: BottomSheetDialog,
    val host: Any?,
    val url: String,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val host = host as AccountFragment
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    if (keepOpen) host.startActivity(i)
                    else { dialog.dismiss(); host.startActivity(i) }
                } catch (e: ActivityNotFoundException) { }
            }
            else -> {
                val h = host as BaseActivity
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try { if (keepOpen) h.startActivity(i) else { dialog.dismiss(); h.startActivity(i) } }
                catch (e: ActivityNotFoundException) { }
            }
        }
    }
}
