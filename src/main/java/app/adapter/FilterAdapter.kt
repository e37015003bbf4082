/*
 * Keeps one selected filter row. selectItem moves the selection and asks the list to redraw only
 * the old row and the new row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder2
import app.binding.PackagesBinding
import app.adapter2.BaseViewHolder
import app.listener.ItemClickListener
import app.state.AppState

class FilterAdapter(val listener: ItemClickListener): ItemAdapter() {

    var selectedIndex = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = PackagesBinding.inflate(LayoutInflater.from(parent.context), parent)
        return MultiTypeViewHolder2(binding, listener, this)
    }

    fun selectItem(position: Int) {

        // With a null or empty list, nothing changes.
        if (!items.isNullOrEmpty()) {

            val finalPosition =
                AppState.clampIndex(position, items!!.size - 1)

            if (finalPosition != selectedIndex) {

                val previous = selectedIndex
                selectedIndex = finalPosition

                // The previous row is redrawn as well, so it is rebound with the new
                // selectedIndex. Selecting the current index again skips both calls.
                notifyItemChanged(previous)

                notifyItemChanged(selectedIndex)
            }
        }

    }
}
