/*
 * newInstance packs the title, message and content name into the fragment arguments, and
 * onCreateView reads them back to build a padded vertical column: title, the name only when it is
 * non-empty, the message, then the OK button. The sheet must be created through newInstance,
 * because onCreateView calls requireArguments.
 */
package subscribe

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.model.MovieDetailVO

/**
 * Tells the user that the title needs a subscription: a title, the server's message and the name
 * of the content; the OK button closes the sheet. The views are built in code.
 */
class SubscribeBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp turned into pixels for the screen density, for example 48 px at density 3; used as
        // the padding around the column and halved above the message.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(pad, pad, pad, pad)
        // This throws when the sheet was built with the plain constructor and has no arguments.
        val args = requireArguments()
        val title = AppCompatTextView(context)
        title.text = args.getString(ARG_TITLE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        layout.addView(title)
        val content = args.getString(ARG_CONTENT)
        // getString gives null for an absent value, so a null or empty detail name skips this row
        // and the title is followed directly by the message.
        if (!content.isNullOrEmpty()) {
            val name = AppCompatTextView(context)
            name.text = content
            layout.addView(name)
        }
        val message = AppCompatTextView(context)
        message.text = args.getString(ARG_MESSAGE)
        // Integer half of pad above the message (48 px gives 24) and full pad below it, as space
        // before the button.
        message.setPadding(0, pad / 2, 0, pad)
        layout.addView(message)
        val ok = MaterialButton(context)
        // The platform's own OK string, so the label follows the device language.
        ok.setText(android.R.string.ok)
        // Closing is the only effect; the caller gets no result back.
        ok.setOnClickListener { dismiss() }
        layout.addView(ok)
        return layout
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CONTENT = "content"

        @JvmStatic
        fun newInstance(title: String, message: String?, detail: MovieDetailVO): SubscribeBottomSheet {
            val sheet = SubscribeBottomSheet()
            sheet.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                // A null message is stored as an empty string, so the message row is still added,
                // only blank.
                putString(ARG_MESSAGE, message ?: "")
                putString(ARG_CONTENT, detail.name)
            }
            return sheet
        }
    }
}
