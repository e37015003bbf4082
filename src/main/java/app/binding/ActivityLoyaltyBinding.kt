/*
 * Binds the loyalty screen's views once, in bind, and keeps them as fields. Both inflate overloads
 * end in bind, which checks each id and throws NullPointerException naming the missing one.
 * Included layouts are wrapped in the small holder classes, and their children are searched inside
 * the include's own root. Only countdownText is looked up later, on first access, and its !!
 * throws if the id is absent then.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_loyalty with the views LoyaltyActivity reads: the daily stamp
 * card, the weekly card with today's tile, the profile header and the two popular reward grids.
 */
class ActivityLoyaltyBinding(
    private val rootView: NestedScrollView,
    val btnBookSlot: MaterialButton,
    val btnClaim: MaterialButton,
    val btnRedeem: MaterialButton,
    val cvCheckIn: MaterialCardView,
    val cvWeeklyCheckIn: MaterialCardView,
    val imgBack: AppCompatImageView,
    val ivStampLoyalty: AppCompatImageView,
    val lyProfile: ConstraintLayout,
    val lyRetry: LinearLayoutCompat,
    val lySTCWeek: Include,
    val lySTDailyGrid: Section,
    val lySTWeeklyGrid: Section,
    val lyTodayClaim: TodayClaim,
    val rvRewards: RecyclerView,
    val tvDay: AppCompatTextView,
    val tvLoyaltyDesc: AppCompatTextView,
    val tvLoyaltyTitle: AppCompatTextView,
    val tvStampText: AppCompatTextView,
    val tvStampTitle: AppCompatTextView,
    val tvTitle: AppCompatTextView
) : ViewBinding {

    /**
     * Returns the narrower NestedScrollView type, so callers get the scroll view without a cast.
     */
    override fun getRoot(): NestedScrollView = rootView

    /** The countdown under the stamp card, looked up on first use. */
    val countdownText: TextView by lazy { rootView.findViewById<TextView>(R.id.countdownText)!! }

    /** An included layout that is only shown, hidden or clicked as a whole. */
    class Include(val root: View)

    /** An included reward section: a header over a horizontal list. */
    class Section(val root: View, val rvCategory: RecyclerView, val tvHeader: AppCompatTextView)

    /** Today's tile in the weekly card: a plain daily claim or a mystery box. */
    class TodayClaim(
        val root: View,
        val ivClaimIcon: AppCompatImageView,
        val lyDailyClaim: LinearLayoutCompat,
        val lyMysteryBox: LinearLayoutCompat,
        val lySelected: LinearLayoutCompat,
        val tvClaimDay: AppCompatTextView,
        val tvClaimPoint: AppCompatTextView,
        val tvMysteryDay: AppCompatTextView,
        val tvMysteryPoint: AppCompatTextView
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoyaltyBinding = inflate(inflater, null, false)

        /**
         * Shared by the one-argument form, which passes a null parent and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoyaltyBinding {
            // Inflates with attachToParent false even when attaching is wanted; a non-null parent
            // still supplies the layout params, and the add is done by hand on the next line.
            val view = inflater.inflate(R.layout.activity_loyalty, parent, false)
            // With attachToParent true but a null parent, nothing is added and the view is
            // returned detached.
            if (attachToParent) parent?.addView(view)
            // bind runs after addView, so a missing view throws only after the view has been
            // attached.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityLoyaltyBinding {
            // The include roots are found first because both grids contain rvCategory and
            // tvHeader. Searching from the outer view would return the same first match for both
            // sections, so each Section searches its own root.
            val todayClaim = view.required<View>(R.id.lyTodayClaim)
            val weeklyGrid = view.required<View>(R.id.lySTWeeklyGrid)
            val dailyGrid = view.required<View>(R.id.lySTDailyGrid)
            // Arguments are positional and must follow the constructor's order. dailyGrid becomes
            // lySTDailyGrid and weeklyGrid becomes lySTWeeklyGrid, even though they were found in
            // the other order. The cast fails with ClassCastException if the layout's root is not
            // a NestedScrollView.
            return ActivityLoyaltyBinding(
                view as NestedScrollView,
                view.required(R.id.btnBookSlot),
                view.required(R.id.btnClaim),
                view.required(R.id.btnRedeem),
                view.required(R.id.cvCheckIn),
                view.required(R.id.cvWeeklyCheckIn),
                view.required(R.id.imgBack),
                view.required(R.id.ivStampLoyalty),
                view.required(R.id.lyProfile),
                view.required(R.id.lyRetry),
                Include(view.required(R.id.lySTCWeek)),
                Section(dailyGrid, dailyGrid.required(R.id.rvCategory), dailyGrid.required(R.id.tvHeader)),
                Section(weeklyGrid, weeklyGrid.required(R.id.rvCategory), weeklyGrid.required(R.id.tvHeader)),
                TodayClaim(
                    todayClaim,
                    todayClaim.required(R.id.ivClaimIcon),
                    todayClaim.required(R.id.lyDailyClaim),
                    todayClaim.required(R.id.lyMysteryBox),
                    todayClaim.required(R.id.lySelected),
                    todayClaim.required(R.id.tvClaimDay),
                    todayClaim.required(R.id.tvClaimPoint),
                    todayClaim.required(R.id.tvMysteryDay),
                    todayClaim.required(R.id.tvMysteryPoint)
                ),
                view.required(R.id.rvRewards),
                view.required(R.id.tvDay),
                view.required(R.id.tvLoyaltyDesc),
                view.required(R.id.tvLoyaltyTitle),
                view.required(R.id.tvStampText),
                view.required(R.id.tvStampTitle),
                view.required(R.id.tvTitle)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
