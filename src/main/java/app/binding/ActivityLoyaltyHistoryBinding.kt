package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_loyalty_history with the views LoyaltyHistoryActivity reads: the
 * category and history lists, back, the kebab menu and the content card.
 */
class ActivityLoyaltyHistoryBinding(
    private val rootView: ConstraintLayout,
    val btnBack: AppCompatImageView,
    val contentCard: MaterialCardView,
    val ivkebab: AppCompatImageView,
    val rvCategory: RecyclerView,
    val rvHistory: RecyclerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /** The points summary card (contentCard), shown only on the "Expire Soon" tab. */
    val summaryLayout: MaterialCardView get() = contentCard

    /** The history list (rvHistory). */
    val historyRecycler: RecyclerView get() = rvHistory

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoyaltyHistoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoyaltyHistoryBinding {
            val view = inflater.inflate(R.layout.activity_loyalty_history, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityLoyaltyHistoryBinding {
            return ActivityLoyaltyHistoryBinding(
                view as ConstraintLayout,
                view.required(R.id.btnBack),
                view.required(R.id.contentCard),
                view.required(R.id.ivkebab),
                view.required(R.id.rvCategory),
                view.required(R.id.rvHistory)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
