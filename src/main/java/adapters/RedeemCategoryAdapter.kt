package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ItemAdapter
import app.adapter2.BaseViewHolder
import app.adapter2.MultiTypeViewHolder2
import app.listener.LoyaltyRewardDelegate
import databinding.ItemRedeemCategoryBinding

/**
 * The redeem category cards of the loyalty reward screen (RedeemCategoryVO). Selecting another
 * card reloads the rewards of that category (MultiTypeViewHolder2 kind 7).
 */
class RedeemCategoryAdapter(val delegate: LoyaltyRewardDelegate) : ItemAdapter() {

    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MultiTypeViewHolder2(
            ItemRedeemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false), delegate, this
        )
}
