package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter2.BaseViewHolder
import app.listener.IndexListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.loyalty.LoyaltyRewardTypeVO

/**
 * Reward types of the catalogue as tabs. [position] is the selected tab; tapping another one
 * selects it and hands its index to the listener, which loads that type's rewards.
 */
class RewardPackageCategoryAdapter(val listener: IndexListener) : ItemAdapter() {

    var position = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_packages, parent, false)
        return Holder(view, this)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun select(index: Int) {
        if (index == position || index !in items.indices) return
        position = index
        notifyDataSetChanged()
        listener.onIndexChanged(index)
    }

    class Holder(view: View, private val adapter: RewardPackageCategoryAdapter) : BaseViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.tvPackages)!!

        override fun bind(item: Any) {
            title.text = (item as LoyaltyRewardTypeVO).description
            itemView.isSelected = bindingAdapterPosition == adapter.position
        }

        override fun onClick(v: View?) {
            adapter.select(bindingAdapterPosition)
        }
    }
}
