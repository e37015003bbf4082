/*
 * Creates holders for loyalty reward package rows. Each call inflates the package item layout and
 * looks up the package image and the brand name, data and point texts one by one. It wraps them in
 * an EpisodeItemBinding and passes that, with the stored listener, to a MultiTypeViewHolder3. The
 * viewType argument is not consulted, so every row gets the same holder kind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrovia.yatha.R
import io.woong.shapedimageview.RoundImageView
import app.adapter2.MultiTypeViewHolder3
import app.binding.EpisodeItemBinding
import app.adapter2.BaseViewHolder
import app.listener.LoyaltyRewardListener

class LoyaltyRewardPackageFactory(private val delegate: LoyaltyRewardListener) : ItemAdapter() {
    /**
     * Overwritten on every call, so it refers only to the most recently created row; each holder
     * gets its own binding reference.
     */
    private lateinit var binding: EpisodeItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_loyalty_reward_package_item, parent, false)
        // missingId tracks each lookup so the exception names the first absent child. For example,
        // if the image, brand and data views exist, a missing point text is the one named.
        var missingId = R.id.ivLoyaltyRewardPackage
        val ivLoyaltyRewardPackage =
            ViewBindings.findChildViewById<RoundImageView>(view, R.id.ivLoyaltyRewardPackage)
        if (ivLoyaltyRewardPackage != null) {
            missingId = R.id.tvLoyaltyRewardPackageBrandName
            val tvBrandName =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLoyaltyRewardPackageBrandName)
            if (tvBrandName != null) {
                missingId = R.id.tvLoyaltyRewardPackageData
                val tvData = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLoyaltyRewardPackageData)
                if (tvData != null) {
                    missingId = R.id.tvLoyaltyRewardPackagePoint
                    val tvPoint =
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLoyaltyRewardPackagePoint)
                    if (tvPoint != null) {
                        // The root must be a ConstraintLayout; any other root type throws
                        // ClassCastException here.
                        binding = EpisodeItemBinding(
                            view as ConstraintLayout,
                            ivLoyaltyRewardPackage,
                            tvBrandName,
                            tvData,
                            tvPoint
                        )
                        return MultiTypeViewHolder3(binding, delegate)
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
