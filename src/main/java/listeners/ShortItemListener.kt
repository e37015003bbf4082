package listeners

import com.lorrovia.yatha.model.ShortItem

/** A short tapped in a shorts list or grid. */
interface ShortItemListener {
    fun onShortClick(data: ShortItem)
}
