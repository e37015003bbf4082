package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import com.lorrovia.yatha.R

/** The phone-number form block: its root and the etPhone field the IME "done" listener reads. */
class PhoneFormBinding(
    private val rootView: View,
    @JvmField val etPhone: AppCompatEditText,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Binds a view holding an AppCompatEditText with id etPhone; throws if it is missing. */
        @JvmStatic
        fun bind(view: View): PhoneFormBinding {
            val etPhone = view.findViewById<AppCompatEditText>(R.id.etPhone)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etPhone))
            return PhoneFormBinding(view, etPhone)
        }
    }
}
