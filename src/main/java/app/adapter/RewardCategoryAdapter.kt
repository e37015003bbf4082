package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter2.BaseViewHolder
import app.listener.IndexListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.loyalty.RedeemCategoryVO

/** Reward categories of the catalogue as chips. */
class RewardCategoryAdapter(val listener: IndexListener) : ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_packages, parent, false)
        return Holder(view, listener)
    }

    class Holder(view: View, private val listener: IndexListener) : BaseViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.tvPackages)!!

        override fun bind(item: Any) {
            title.text = (item as RedeemCategoryVO).name
        }

        override fun onClick(v: View?) {
            // The screen's index listener loads a reward type's rewards; a category or reward tap is not a type change.
        }
    }
}
