/*
 * Creates list rows from the caster layout of the home section binding, with each holder wired to
 * the given action listener. The items themselves come from the ItemAdapter base.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder3
import app.binding.HomeSectionBinding
import app.adapter2.BaseViewHolder
import app.listener.ItemActionListener

class SimpleRecyclerAdapter(
    val callback: ItemActionListener
): ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = HomeSectionBinding.inflateCaster(LayoutInflater.from(parent.context), parent)
        return MultiTypeViewHolder3(binding, callback)
    }
}
