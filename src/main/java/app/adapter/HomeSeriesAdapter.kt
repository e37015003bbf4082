/*
 * Creates list cells from HomeLiveChannelBinding, sets each to a fifth of the screen width, and
 * wraps them in a MultiTypeViewHolder3 that also receives the GridItemDelegate listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder3
import app.binding.HomeLiveChannelBinding
import app.delegate.GridItemDelegate
import app.adapter2.BaseViewHolder

class HomeSeriesAdapter(private val listener: GridItemDelegate) : ItemAdapter() {
    private lateinit var binding: HomeLiveChannelBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        binding = HomeLiveChannelBinding.inflate(LayoutInflater.from(parent.context),
            parent)
        binding.root.apply {
            val displayMetrics = context.resources.displayMetrics
            // Integer division, so on a 1080-pixel-wide screen each cell is 216 pixels wide.
            layoutParams.width = displayMetrics.widthPixels / 5
            requestLayout()
        }
        return MultiTypeViewHolder3(binding, listener)
    }
}
