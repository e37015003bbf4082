package adapters

import android.view.ViewGroup
import app.adapter.ItemAdapter
import app.adapter.MultiViewTypeAdapter
import app.adapter2.BaseViewHolder
import app.listener.LoyaltyHistoryListener

/**
 * The flat list of loyalty history entries (LoyaltyHistoryVO) shown under the summary of the
 * loyalty history screen. Rows are the same loyalty history rows MultiViewTypeAdapter builds for
 * its type 3.
 */
class HistoryItemAdapter(val listener: LoyaltyHistoryListener) : ItemAdapter() {

    private val rowFactory = MultiViewTypeAdapter(listener)

    /** Replaces the entries shown. */
    fun setData(entries: List<Any?>?) = setItems(entries)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        rowFactory.onCreateViewHolder(parent, viewType)
}
