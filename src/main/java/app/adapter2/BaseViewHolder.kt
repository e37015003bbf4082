/*
 * Base list holder: each instance listens for clicks on its own item view and keeps the bound item
 * in data.
 */
package app.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemViewHolder
abstract class BaseViewHolder(itemView: View) : ItemViewHolder(itemView), View.OnClickListener {
    var data: Any? = null

    init {
        itemView.setOnClickListener(this)
    }

    abstract fun bind(item: Any)
}
