/*
 * Holds the all-balance screen's views, each found under root while the object is built. The
 * property initializers run top to bottom and call find, so a missing id throws during
 * construction, before any caller can use the binding. inflate is the usual entry point. The
 * secondary constructor also fills header, which otherwise stays null.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/** Views of activity_all_balance: main balance, the data/bonus/voice/offer sections and top-up. */
class ActivityAllBalanceBinding(val root: ConstraintLayout) {
    /**
     * The toolbar include is found as a plain view first, then ToolbarBinding.bind binds its own
     * children.
     */
    val toolbarLayout: ToolbarBinding = ToolbarBinding.bind(find(R.id.tlb_all_balances))
    val mainBalanceText: TextView = find(R.id.tvMainBalance)
    val dataTitle: TextView = find(R.id.lblData)
    val dataRecycler: RecyclerView = find(R.id.rvData)
    val bonusTitle: TextView = find(R.id.lblExtraBonus)
    val bonusRecycler: RecyclerView = find(R.id.rvExtraBonus)
    val voiceTitle: TextView = find(R.id.lblVoice)
    val voiceRecycler: RecyclerView = find(R.id.rvVoice)
    val offerTitle: TextView = find(R.id.lblSpecialRate)
    val offerRecycler: RecyclerView = find(R.id.rvSpecialRate)
    val topUpButton: MaterialButton = find(R.id.btnTopup)

    /** The toolbar include as bound by AllBalanceBindingProvider (null when built from root alone). */
    var header: HomeSectionBinding? = null
        private set

    /** The provider's form: every view already looked up; they are the same views as above. */
    constructor(
        root: ConstraintLayout, btnTopup: MaterialButton, lblData: TextView, lblExtraBonus: TextView,
        lblSpecialRate: TextView, lblVoice: TextView, rvData: RecyclerView, rvExtraBonus: RecyclerView,
        rvSpecialRate: RecyclerView, rvVoice: RecyclerView, header: HomeSectionBinding, tvMainBalance: TextView,
    ) : this(root) {
        this.header = header
    }

    /**
     * Throws NullPointerException with the id's resource name when the view is absent, rather than
     * leaving a null field.
     */
    private fun <T : View> find(id: Int): T =
        root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        // Inflates with no parent and no attach; the cast throws ClassCastException if the
        // layout's root is not a ConstraintLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAllBalanceBinding =
            ActivityAllBalanceBinding(inflater.inflate(R.layout.activity_all_balance, null, false) as ConstraintLayout)
    }
}
