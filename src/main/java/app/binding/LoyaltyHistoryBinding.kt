/*
 * Serves two different layouts with one holder type. A private constructor keeps the root, and
 * each public constructor fills one group of view fields. Which group is filled depends only on
 * the constructor called, and the two are told apart by argument count: nine for the item row,
 * seven for the screen. Every view field is a nullable var, so readers must handle null for
 * whichever group the chosen constructor didn't set.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * View binding of two layouts. The item layout R.layout.view_holder_loyalty_history_item_list
 * (MultiViewTypeAdapter type 3) fills the status button, the three type rows and the four texts;
 * the screen layout (ViewBindingFactory) fills the redeem button, the expire-soon card, back, the
 * two lists and the header. Views of the other layout stay null.
 */
class LoyaltyHistoryBinding private constructor(val rootView: ConstraintLayout) : ViewBinding {

    /**
     * Item row group, set only by the nine-argument constructor.
     */
    var btnStatus: MaterialButton? = null
    var lyTypeOne: ConstraintLayout? = null
    var lyTypeThree: ConstraintLayout? = null
    var lyTypeTwo: ConstraintLayout? = null
    var tvLoyaltyHistory: AppCompatTextView? = null
    var tvLoyaltyHistoryData: AppCompatTextView? = null
    var tvLoyaltyHistoryExpired: AppCompatTextView? = null
    var tvLoyaltyHistoryPoint: AppCompatTextView? = null

    /**
     * Screen group, set only by the seven-argument constructor.
     */
    var btnRedeemNow: MaterialButton? = null
    var cvExpireSoon: MaterialCardView? = null
    var ivBack: AppCompatImageView? = null
    var rvHistoryCategory: RecyclerView? = null
    var rvItem: RecyclerView? = null
    var vwHeader: View? = null

    /**
     * Delegates to the private constructor for the root, then assigns the item views; the screen
     * views keep their null defaults.
     */
    constructor(
        rootView: ConstraintLayout,
        btnStatus: MaterialButton,
        lyTypeOne: ConstraintLayout,
        lyTypeThree: ConstraintLayout,
        lyTypeTwo: ConstraintLayout,
        tvLoyaltyHistory: AppCompatTextView,
        tvLoyaltyHistoryData: AppCompatTextView,
        tvLoyaltyHistoryExpired: AppCompatTextView,
        tvLoyaltyHistoryPoint: AppCompatTextView,
    ) : this(rootView) {
        this.btnStatus = btnStatus
        this.lyTypeOne = lyTypeOne
        this.lyTypeThree = lyTypeThree
        this.lyTypeTwo = lyTypeTwo
        this.tvLoyaltyHistory = tvLoyaltyHistory
        this.tvLoyaltyHistoryData = tvLoyaltyHistoryData
        this.tvLoyaltyHistoryExpired = tvLoyaltyHistoryExpired
        this.tvLoyaltyHistoryPoint = tvLoyaltyHistoryPoint
    }

    /**
     * Same pattern for the screen layout: assigns its six views and leaves the item group unset.
     */
    constructor(
        rootView: ConstraintLayout,
        btnRedeemNow: MaterialButton,
        cvExpireSoon: MaterialCardView,
        ivBack: AppCompatImageView,
        rvHistoryCategory: RecyclerView,
        rvItem: RecyclerView,
        vwHeader: View,
    ) : this(rootView) {
        this.btnRedeemNow = btnRedeemNow
        this.cvExpireSoon = cvExpireSoon
        this.ivBack = ivBack
        this.rvHistoryCategory = rvHistoryCategory
        this.rvItem = rvItem
        this.vwHeader = vwHeader
    }

    /**
     * Returns the root as View; Kotlin callers that want the ConstraintLayout can read the public
     * rootView field.
     */
    override fun getRoot(): View = rootView
}
