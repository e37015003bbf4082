/*
 * Fills a RecyclerView grid of rewards through ItemAdapter: each row inflates the reward package
 * layout and gets a RewardHolder that shares this adapter's listener. The holder either unwraps a
 * catalogue package to its reward or reads the item as a reward directly.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.ItemAdapter
import app.adapter2.BaseViewHolder
import app.listener.IndexListener
import app.viewmodel.RewardCatalogue
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.loyalty.BaseRewardVO

/**
 * Rewards grid of the loyalty home and the catalogue's highlighted packages: picture, partner,
 * name and points of each BaseRewardVO (a catalogue package shows its reward). Tapping a plain
 * reward hands its id to the listener.
 */
class RewardAdapter(val listener: IndexListener) : ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_loyalty_reward_package_item, parent, false)
        return RewardHolder(view, listener)
    }

    class RewardHolder(view: View, private val listener: IndexListener) : BaseViewHolder(view) {
        /**
         * findViewById returns null when the layout lacks the id, so `!!` makes holder creation
         * throw at once rather than at bind time.
         */
        private val image = view.findViewById<ImageView>(R.id.ivLoyaltyRewardPackage)!!
        private val partner = view.findViewById<TextView>(R.id.tvLoyaltyRewardPackageBrandName)!!
        private val name = view.findViewById<TextView>(R.id.tvLoyaltyRewardPackageData)!!
        private val point = view.findViewById<TextView>(R.id.tvLoyaltyRewardPackagePoint)!!

        override fun bind(item: Any) {
            // A LoyaltyPackage is unwrapped to its reward. Any other item must be a BaseRewardVO,
            // or the cast throws ClassCastException.
            val reward = (item as? RewardCatalogue.LoyaltyPackage)?.reward ?: item as BaseRewardVO
            partner.text = reward.partnerName
            name.text = reward.name
            point.text = reward.point
            // With a null or empty path Glide is not called, so the ImageView keeps whatever it
            // showed before.
            reward.imagePath?.takeIf { it.isNotEmpty() }?.let { Glide.with(image).load(it).into(image) }
        }

        /**
         * Nothing happens when the bound data is not a BaseRewardVO or its id is null.
         */
        override fun onClick(v: View?) {
            (data as? BaseRewardVO)?.id?.let { listener.onIndexChanged(it) }
        }
    }
}
