/*
 * A recycler adapter for the search screen whose rows always use the filter layout of
 * BottomPurchaseBinding; the constructor's type, not viewType, picks which view-holder constructor
 * is used.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder2
import app.binding.BottomPurchaseBinding
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.activities.SearchActivity

class SearchAdapter2(val activity: SearchActivity,
                     val type: Int): ItemAdapter() {

    /**
     * Type 1 starts with row 0 selected and every other type with -1; callers use refresh after
     * changing it so rows redraw.
     */
    var selectedPosition = if (type == 1) 0 else -1

    /**
     * Overwritten on each onCreateViewHolder, so it holds only the most recently inflated row.
     */
    var binding: BottomPurchaseBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        when(type) {
            0->{
                binding = BottomPurchaseBinding.inflateFilterBy(
                    LayoutInflater.from(parent.context),
                    parent
                )

                // Type 0 passes an extra zero byte to MultiTypeViewHolder2; every other type uses
                // the constructor without it.
                return MultiTypeViewHolder2(binding!!, activity, this, 0.toByte())

            }

            else->{
                binding = BottomPurchaseBinding.inflateFilterBy(
                    LayoutInflater.from(parent.context),
                    parent
                )

                return MultiTypeViewHolder2(binding!!, activity, this)
            }
        }


    }

    /** Redraws every row, e.g. after selectedPosition changed. */
    fun refresh() = notifyDataSetChanged()
}
