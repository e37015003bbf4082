package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_tiers_benefit with the views TiersBenefitActivity reads: the user
 * level, benefit and package lists, the level texts, FAQ and terms cards and back.
 */
class ActivityTiersBenefitBinding(
    private val rootView: ConstraintLayout,
    val cvFAQs: MaterialCardView,
    val cvTC: MaterialCardView,
    val ivBack: AppCompatImageView,
    val rvAtomPackage: RecyclerView,
    val rvBenefitPoint: RecyclerView,
    val rvUserLevel: RecyclerView,
    val tvUserLevel: AppCompatTextView,
    val tvUserLevelDesc: AppCompatTextView,
    val vwOne: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /** The tier name text, under the name the tier detail dispatcher uses. */
    val successLabel: AppCompatTextView get() = tvUserLevel

    /** The tier description text, under the name the tier detail dispatcher uses. */
    val copyText: AppCompatTextView get() = tvUserLevelDesc

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTiersBenefitBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTiersBenefitBinding {
            val view = inflater.inflate(R.layout.activity_tiers_benefit, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityTiersBenefitBinding {
            return ActivityTiersBenefitBinding(
                view as ConstraintLayout,
                view.required(R.id.cvFAQs),
                view.required(R.id.cvTC),
                view.required(R.id.ivBack),
                view.required(R.id.rvAtomPackage),
                view.required(R.id.rvBenefitPoint),
                view.required(R.id.rvUserLevel),
                view.required(R.id.tvUserLevel),
                view.required(R.id.tvUserLevelDesc),
                view.required(R.id.vwOne)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
