package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ItemAdapter
import app.adapter2.BaseViewHolder
import app.adapter2.MultiTypeViewHolder2
import app.binding.PackagesBinding
import app.listener.LoyaltyRewardDelegate

/**
 * The reward type chips of the loyalty reward screen (LoyaltyRewardTypeVO). Selecting another chip
 * reloads categories and rewards for that type (MultiTypeViewHolder2 kind 6).
 */
class RewardTypeAdapter(val delegate: LoyaltyRewardDelegate) : ItemAdapter() {

    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MultiTypeViewHolder2(PackagesBinding.inflate(LayoutInflater.from(parent.context), parent), delegate, this)
}
