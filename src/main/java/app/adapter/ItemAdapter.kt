package app.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseViewHolder

/**
 * Base list adapter of the app: holds the rows and hands each to its [BaseViewHolder]'s bind;
 * subclasses only build the holders (onCreateViewHolder) and, where rows differ, pick view types.
 */
abstract class ItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    val items: MutableList<Any?> = ArrayList()

    /** Replaces every row; a null list empties the adapter. */
    @SuppressLint("NotifyDataSetChanged")
    open fun setItems(newItems: List<Any?>?) {
        items.clear()
        if (newItems != null) items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Adds rows after the current ones. */
    open fun appendItems(more: List<Any?>?) {
        if (more.isNullOrEmpty()) return
        val start = items.size
        items.addAll(more)
        notifyItemRangeInserted(start, more.size)
    }

    fun getItem(position: Int): Any? = items.getOrNull(position)

    open fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        holder.data = item
        if (item != null) holder.bind(item)
    }
}
