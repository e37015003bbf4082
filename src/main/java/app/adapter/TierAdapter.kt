/*
 * Shows the loyalty levels as a plain list. onCreateViewHolder inflates the user-level row and
 * wraps it in a TierHolder, and each bind fills that holder's name, description and icon from one
 * RewardTier, so the adapter only feeds items and keeps no state of its own.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter2.BaseViewHolder
import app.callback.UserLevelDelegate
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.RewardTier

/**
 * Loyalty levels of the tier-benefit screen: one row per RewardTier with its icon, name and what
 * the level gives. The first row is the customer's own level.
 */
class TierAdapter(val listener: UserLevelDelegate) : ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_user_level, parent, false)
        return TierHolder(view)
    }

    class TierHolder(view: View) : BaseViewHolder(view) {
        /**
         * The three views are looked up once per holder and reused on every bind; the layout must
         * contain all of these ids or construction fails.
         */
        private val icon: ImageView = view.findViewById<ImageView>(R.id.ivUserLevel)!!
        private val name: TextView = view.findViewById<TextView>(R.id.tvTwo)!!
        private val label: TextView = view.findViewById<TextView>(R.id.tvYouAre)!!

        override fun bind(item: Any) {
            val tier = item as RewardTier
            name.text = tier.tierName
            label.text = tier.actionDescription
            // An empty icon path clears the pending request so a recycled row does not keep
            // another tier's icon.
            if (tier.tierIcon.isNotEmpty()) Glide.with(icon).load(tier.tierIcon).into(icon)
            else Glide.with(icon).clear(icon)
        }

        /**
         * Rows ignore taps, because tiers are only displayed.
         */
        override fun onClick(v: View?) {}
    }
}
