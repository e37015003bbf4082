/*
 * Builds fixed-width balance rows for a horizontal list. onCreateViewHolder inflates the row,
 * checks that both text views exist, wraps them in a binding and hands that binding to a holder
 * together with the activity and this adapter.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.adapter2.MultiTypeViewHolder2
import app.binding.ActivitySportLiveMatchBinding
import app.util.PreferencesHelper
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.R.id as ViewId

class BalanceAdapter(val listener: MainActivity): ItemAdapter() {

    var binding: ActivitySportLiveMatchBinding? = null

    /**
     * Starts at -1, which matches no list position.
     */
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view = PreferencesHelper.inflate(parent, R.layout.view_holder_balance, parent, false)
        val root = view as LinearLayoutCompat

        // missingId always names the lookup in progress, so the exception below reports exactly
        // the view that was absent.
        var missingId = ViewId.tvTitle
        val tvTitle = ViewBindings.findChildViewById(view, ViewId.tvTitle) as AppCompatTextView?
        if (tvTitle != null) {
            missingId = ViewId.tvValue
            val tvValue = ViewBindings.findChildViewById(view, ViewId.tvValue) as AppCompatTextView?
            if (tvValue != null) {
                // The field is overwritten for every new holder, so it refers to the most recently
                // created row.
                binding = ActivitySportLiveMatchBinding(root, tvTitle, tvValue)

                val displayMetrics = root.context.resources.displayMetrics

                // Each row is one fifth of the screen width, so a 1080 px screen gives 216 px per
                // row.
                root.layoutParams.width = (displayMetrics.widthPixels/5.0).toInt()

                root.requestLayout()

                return MultiTypeViewHolder2(binding!!, listener, this)
            }
        }

        // Reached only when tvTitle or tvValue is absent from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
